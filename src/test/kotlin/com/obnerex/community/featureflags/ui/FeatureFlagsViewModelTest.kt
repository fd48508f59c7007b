package com.obnerex.community.featureflags.ui

import android.app.Application
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.featureflags.FeatureFlag
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The flag sheet's view model: every flag listed, a toggle overriding one in memory. */
@RunWith(RobolectricTestRunner::class)
class FeatureFlagsViewModelTest {
    @Test
    fun listsEveryFlagAndAToggleOverridesOneInMemory() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(context)).database
        val json = context.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
        val viewModel = FeatureFlagsViewModel()
        var listed = emptyList<FeatureFlag>()
        val observer = Observer<List<FeatureFlag>> { listed = it }
        viewModel.featureFlags.observeForever(observer)
        ShadowLooper.idleMainLooper()
        assertEquals(20, listed.size)
        val flag = listed.first()
        val name = FeatureFlagName.fromKey(flag.name)!!

        viewModel.updateFlag(flag.name, !flag.isEnabled)
        ShadowLooper.idleMainLooper()
        assertEquals(!flag.isEnabled, listed.first().isEnabled)
        assertEquals(!flag.isEnabled, LibraryFeatureFlagsService.featureFlags.getValue(name))
        viewModel.featureFlags.removeObserver(observer)
    }
}
