/*
 * Runs PlayVersionUpdateManager against Play Core's FakeAppUpdateManager. It checks which update
 * dialog a check gives, if any, for a given enable flag and grace period, and that the
 * forced-update popup is recorded as an analytics event.
 */
package com.obnerex.community.update

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.salesforce.androidsdk.analytics.AnalyticsManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val analytics = AnalyticsManager()
    private val store = FakeAppUpdateManager(ApplicationProvider.getApplicationContext<Application>())

    private fun manager(enableAppUpdate: Boolean?, gracePeriod: Int?) = PlayVersionUpdateManager(
        VersionUpdateConfigModel.create(enableAppUpdate, gracePeriod).getOrThrow(),
        MarkerScope<GlobalMarker>(analyticsManager = analytics),
        store,
    )

    @Test
    fun newerStoreVersionPastTheGracePeriodGivesTheForcedUpdateDialog() = runBlocking {
        store.setUpdateAvailable(2)
        // Ten stale days is past a 7-day grace period. With 30 days (below) the same staleness
        // gives a dialog that offers Later instead of Close.
        store.setClientVersionStalenessDays(10)

        val dialog = manager(enableAppUpdate = true, gracePeriod = 7).checkForUpdate()

        assertEquals("Update", dialog?.positiveButton)
        assertEquals("Close", dialog?.negativeButton)
        // The manager reports through the shared analytics instance, so its store holds exactly
        // one event after this first check.
        assertEquals("ForceUpgrade-Popup", analytics.eventStoreManager.fetchAllEvents().single().name)
        assertEquals("Later", manager(enableAppUpdate = true, gracePeriod = 30).checkForUpdate()?.negativeButton)
        assertEquals(null, manager(enableAppUpdate = false, gracePeriod = 7).checkForUpdate())
        // A config with update enabled but no grace period gives a failed Result.
        assertTrue(VersionUpdateConfigModel.create(enableAppUpdate = true, gracePeriod = null).isFailure)
    }
}
