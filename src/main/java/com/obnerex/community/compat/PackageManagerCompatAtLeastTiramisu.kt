/*
 * Forwards PackageManager queries on API 33 and up, converting the Int flags into the flag objects
 * those overloads take.
 */
package com.obnerex.community.compat

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class PackageManagerCompatAtLeastTiramisu(
    private val packageManager: PackageManager
) : PackageManagerCompat {

    /**
     * Flags are widened to Long and wrapped, for example 0 gives PackageInfoFlags.of(0L); an
     * unknown package raises NameNotFoundException from PackageManager.
     */
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo =
        packageManager.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(flags.toLong())
        )

    override fun queryIntentActivities(intent: Intent, flags: Int): List<ResolveInfo> =
        packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))

    /**
     * longVersionCode includes the major version bits, so the result can exceed the Int range.
     */
    override fun getVersionCode(packageName: String, flags: Int): Long =
        getPackageInfo(packageName, flags).longVersionCode
}
