package com.obnerex.community.webview

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.CommunitiesApp
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.SitesImpl
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as it starts for a guest (the Application the manifest names has started), set to a site and its URL
 * rules, and the main screen opened by the launcher's intent or the given one.
 */
object AppUnderTest {
    const val SITE = "https://community.example.com"
    const val SHARED_COOKIE_SITE = "https://partner.example.org"

    fun start(intent: Intent? = null): CommunitiesWebviewActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        check(app is CommunitiesApp)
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
        AppServices.bindSites(SitesImpl(AppServices.facade, GlobalServices.sdkManager().loginServerManager))
        storedEvents().let { events -> eventStore().deleteEvents(events.map { it.eventId }) }
        // As the login screen opens it, so a signed-out main screen does not hand over to the login screen.
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("COMING_FROM_LOGIN_ACTIVITY", true)
        return Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, launch).create().get()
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
