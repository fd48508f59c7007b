/*
 * Tests PublisherConfigServiceImpl.fetchPublisherConfig against a SiteServer serving stub data.
 * When the fetch succeeds, it returns the org id, turns on the site's feature flags, and keeps the
 * native navigation JSON in the network cache. When the site cannot be reached, it returns null,
 * leaves every flag as it was, and records one analytics event naming the cause. setUp binds the
 * global services and a one-site Sites, then rebuilds the feature flags from the library's JSON
 * asset over a SQL-backed cache. drainLogs waits for InstrumentationScope's queued work after each
 * test.
 */
package com.obnerex.community.servlet

import SiteServer
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.faultcheck.NavigationMemoryResult
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.scopes.InstrumentationScope
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.Site
import com.obnerex.community.sites.Sites
import com.salesforce.androidsdk.analytics.AnalyticsManager
import java.nio.file.Path
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The publisher configuration fetched from the site stand-in and its effect on the flags. */
@RunWith(RobolectricTestRunner::class)
class PublisherConfigServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))
    private val analytics = AnalyticsManager()
    /**
     * The service's MarkerScope writes to its own AnalyticsManager, so the event store holds only
     * this service's events.
     */
    private val service = PublisherConfigServiceImpl(markerScope = MarkerScope<GlobalMarker>(analyticsManager = analytics))

    @Before
    fun setUp() {
        GlobalServices.bind(app)
        AppServices.bindSites(object : Sites {
            override val active = MutableStateFlow(Site(site.baseUrl(), Site.CommunityType.LWR))
            override val cachedSite get() = active.value
            override fun allSites() = flowOf(listOf(active.value))
        })
        // The flags' cache is built on a SQL database for the application context.
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(app)).database
        val json = app.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        // The flags object is replaced before every test, so values start from the asset JSON and
        // not from the last test's fetch.
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
    }

    /** Log lines still queued are written before the next test starts. */
    @After
    fun drainLogs() = runBlocking { InstrumentationScope.launch {}.join() }

    /**
     * A getter, so each read sees the flags object set in setUp.
     */
    private val flags get() = LibraryFeatureFlagsService.featureFlags

    @Test
    fun fetchTurnsTheSitesFlagsOnAndKeepsItsNativeConfig() = runBlocking {
        // PDF_RENDER starts off, so turning it on below shows the effect of the fetch.
        assertFalse(flags.getValue(FeatureFlagName.PDF_RENDER))

        val config = service.fetchPublisherConfig("${site.baseUrl()}/s/", "256.000")
        // Stopping the server right after the fetch means later checks read only what the fetch
        // stored.
        site.stop()

        assertEquals("00D000000000001AAA", config!!.orgId)
        assertTrue(flags.getValue(FeatureFlagName.PDF_RENDER))
        assertTrue(flags.getValue(FeatureFlagName.SKIP_NATIVE_CONFIG_FROM_HAM))
        assertFalse(flags.getValue(FeatureFlagName.ENHANCED_DOWNLOADS))
        // The cast throws if the cache remembered no navigation.
        val remembered = GlobalServices.networkCacheManager.get() as NavigationMemoryResult.Remembered
        val nativeConfig = JSONObject(remembered.nativeNavJson)
        // The event name SERVLET ties the remembered navigation to this fetch.
        assertEquals("SERVLET", nativeConfig.getString("_nativeConfigEventName"))
        assertEquals(2, nativeConfig.getJSONObject("nativeTabMenu").getJSONArray("menuItems").length())
    }

    @Test
    fun unreachableSiteMarksTheFailureAndChangesNoFlag() = runBlocking {
        site.stop()
        // The snapshot of all flag values is compared whole after the failed fetch.
        val before = flags.values.value

        // Failure gives null and throws nothing.
        assertNull(service.fetchPublisherConfig(site.baseUrl(), "256.000"))

        assertEquals(before, flags.values.value)
        val event = analytics.eventStoreManager.fetchAllEvents().single()
        assertEquals("Servlet", event.attributes.getString("source"))
        // Only the prefix of the error reason is checked, so further detail after it may vary.
        assertTrue(event.attributes.getString("errorReason").startsWith("Servlet request failed."))
    }
}
