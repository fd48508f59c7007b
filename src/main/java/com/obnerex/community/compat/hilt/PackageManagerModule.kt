/*
 * Hilt module that provides PackageManagerCompat app-wide from the application Context. It makes
 * the same SDK switch as PackageManagerCompat.from.
 */
package com.obnerex.community.compat.hilt

import android.content.Context
import android.os.Build
import com.obnerex.community.compat.PackageManagerCompat
import com.obnerex.community.compat.PackageManagerCompatAtLeastTiramisu
import com.obnerex.community.compat.PackageManagerCompatAtMostTiramisu
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object PackageManagerModule {

    /**
     * Unscoped, so each injection site receives a fresh wrapper; a wrapper holds no state beyond
     * the PackageManager.
     */
    @Provides
    fun providePackageManagerCompat(
        @ApplicationContext context: Context
    ): PackageManagerCompat {
        val packageManager = context.packageManager
        // Below API 33 the Int-flag wrapper is chosen; API 33 and above gets the flag-object
        // wrapper.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PackageManagerCompatAtMostTiramisu(packageManager)
        } else {
            PackageManagerCompatAtLeastTiramisu(packageManager)
        }
    }
}
