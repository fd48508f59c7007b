package com.obnerex.community.webview

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.featureflags.FeatureFlagsImpl
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.Site
import com.obnerex.community.sites.Sites
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as it starts for a guest: facade with the site and its URL rules, site, SDK, feature flags, and a main
 * screen activity.
 */
object AppUnderTest {
    const val SITE = "https://community.example.com"
    const val SHARED_COOKIE_SITE = "https://partner.example.org"

    private class Sdk(app: Application) : SalesforceSDKManager(app, Activity::class.java, Activity::class.java) {
        init {
            setInstance(this)
        }
    }

    fun start(): CommunitiesWebviewActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        GlobalServices.bind(app)
        Sdk(app)
        AppServices.bindFacade(
            FacadeV4.MobilePublisherAppMetadata.newBuilder()
                .addServers(FacadeV4.Server.newBuilder().setUrl(SITE))
                .setUrlManagement(
                    FacadeV4.UrlManagement.newBuilder()
                        .addInAppSharedCookieBrowserUrls("$SHARED_COOKIE_SITE/*")
                        .setDefaultBehavior(FacadeV4.UrlDefaultBehavior.EXTERNAL_BROWSER)
                )
                .build().asCompat()
        )
        AppServices.bindSites(object : Sites {
            override val active = MutableStateFlow(Site(SITE, Site.CommunityType.Aura))
            override val cachedSite: Site = active.value
            override fun allSites() = flowOf(listOf(active.value))
        })
        val database = FeatureFlagDatabaseManager(FeatureFlagSqlModule.provideSqlDriver(app)).database
        val json = app.assets.open(LibraryFeatureFlagsService.jsonFilePath).bufferedReader().use { it.readText() }
        LibraryFeatureFlagsService.featureFlags =
            FeatureFlagsImpl(FeatureFlagsModule.provideFeatureFlagCache(database), json, FeatureFlagsService.featureFlagScopes)
        storedEvents().let { events -> eventStore().deleteEvents(events.map { it.eventId }) }
        return Robolectric.buildActivity(CommunitiesWebviewActivity::class.java).create().get()
    }

    fun eventStore() = SalesforceAnalyticsManager.getUnauthenticatedInstance().eventStoreManager

    fun storedEvents() = eventStore().fetchAllEvents()

    /**
     * Runs the main thread's queued work until [done], while background work goes on (at most 5 s).
     */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
