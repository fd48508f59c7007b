/*
 * Checks end to end that, after a user signs in, the analytics work the app's start schedules
 * under a unique name sends the user's stored events to the site and then deletes them from the
 * local store. The test starts a site server, runs the login and main screens through Robolectric,
 * and stores one event for the signed-in account. It then replaces the scheduled periodic request,
 * keeping its id, so the worker runs under the test. Last, it reads back from the site what the
 * site received. The server is started for each test instance and stopped after it.
 */
package com.obnerex.community.lifecyclecallback

import SiteServer
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.login.completeSignIn
import com.obnerex.community.activity.login.launchToLogin
import com.obnerex.community.activity.login.startApp
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.start.PageLoadingWebView
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The app's start schedules the publishing of the signed-in user's analytics events (own sandbox: the app starts once). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [PageLoadingWebView::class], instrumentedPackages = ["com.obnerex.community.analytics"])
class PublishLogsTest {
    /**
     * Each test instance gets its own server; the app is started against its baseUrl(), and the
     * final request reads from that same URL.
     */
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    @After
    fun stop() = site.stop()

    @Test
    fun theStartsHourlyWorkSendsTheUsersEventsToTheSiteAndDeletesThem() {
        // The order matters: completeSignIn needs the login activity built on the line below, and
        // the main screen must be set up before sign-in can finish.
        val app = startApp(site)
        val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, launchToLogin(app)).setup().get()
        Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, completeSignIn(app, login)).setup()
        // Waiting for the logged-in flag first means currentUser is set when read; if it were
        // null, the !! below would throw.
        idleUntil { GlobalServices.userManager.isLoggedIn.value }
        // The event store belongs to an account, so the event is stored under the account that
        // just signed in.
        val account = GlobalServices.sdkManager().userAccountManager.currentUser!!
        // An event the SDK recorded for the user.
        val events = SalesforceAnalyticsManager.getInstance(account).eventStoreManager
        events.storeEvent(InstrumentationEventBuilder().name("UserSessionStart").build())

        // The start's hourly work, once its hour is over (WorkManager reads the wall clock, which the test can't move).
        val workManager = WorkManager.getInstance(app)
        // single() fails the test if the start scheduled no work, or more than one, under that
        // unique name.
        val scheduled = workManager.getWorkInfosForUniqueWork(GlobalServices.PUBLISH_ANALYTICS_WORKER_NAME).get().single()
        // Reusing the scheduled id updates that same unique work instead of adding a second
        // request.
        workManager.updateWork(PeriodicWorkRequestBuilder<PublishAnalyticsWorker>(1, TimeUnit.HOURS).setId(scheduled.id).build()).get()
        // The store becomes empty only once the worker has sent and deleted the event, so this
        // wait doubles as the wait for the send.
        idleUntil { events.fetchAllEvents().isEmpty() }

        // Read back with the user's own bearer token, since the site keeps events per token.
        val kept = OkHttpClient().newCall(
            Request.Builder().url("${site.baseUrl()}/services/analytics/events")
                .header("Authorization", "Bearer ${account.authToken}").build()
        ).execute().use { JSONArray(it.body!!.string()) }
        // The stored event's name comes back as each object's eventSource; exactly one entry is
        // expected.
        assertEquals(listOf("UserSessionStart"), (0 until kept.length()).map { kept.getJSONObject(it).getString("eventSource") })
    }
}
