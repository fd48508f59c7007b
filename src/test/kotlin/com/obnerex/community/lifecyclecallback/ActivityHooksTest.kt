/*
 * Checks that a plain Activity with no code of its own gets its orientation and a secure window.
 * The test installs a fresh FeatureFlagsImpl as the global flags with three overrides on. It binds
 * a facade with snapshot detection on and a landscape phone orientation. Only then does it create
 * the activity, so both are in place when the activity is created.
 */
package com.obnerex.community.lifecyclecallback

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.service.AppServices
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityHooksTest {
    @Test
    fun everyActivityGetsTheFacadeOrientationAndSecureWindow() {
        // The app's start registered the hooks.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val json = app.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(app)).database
        // Replacing the global instance makes the overrides set here the values read through
        // LibraryFeatureFlagsService.
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes).apply {
                // Each override is in memory only and applies to this instance.
                setInMemoryValue(FeatureFlagName.SNAPSHOT_DETECTION, true)
                setInMemoryValue(FeatureFlagName.LANDSCAPE_MODE, true)
                setInMemoryValue(FeatureFlagName.BIOMETRICS_V2, true)
            }
        // Only snapshot detection and phone orientation are set; every other field keeps its proto
        // default.
        AppServices.bindFacade(
            FacadeV4.MobilePublisherAppMetadata.newBuilder()
                .setSnapshotDetection(FacadeV4.SnapshotDetection.newBuilder().setEnabled(true))
                .setDeviceOrientation(FacadeV4.DeviceOrientation.newBuilder().addPhone(FacadeV4.Orientation.LANDSCAPE))
                .build().asCompat()
        )

        val activity = Robolectric.buildActivity(Activity::class.java).create().get()

        // Expected to match the landscape phone orientation in the bound facade.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // The infix and binds tighter than !=, so the check reads (flags and FLAG_SECURE) != 0.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }
}
