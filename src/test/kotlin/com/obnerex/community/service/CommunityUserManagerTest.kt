/*
 * Tests CommunityUserManager against a SiteServer serving stub data. signIn binds the global
 * services and a one-site Sites. It then creates an Sdk that registers itself with a connected
 * app, points the login server at the site, and completes OAuth: it fetches the login page's
 * redirect without following it and hands the Location to the login WebView's client. The tests
 * then cover the session over repeated refreshes, which URLs get the sid cookie, SessionManager's
 * refresh timing against the main looper's clock, and the guest session once the user is cleared.
 * run drives suspend calls off the main thread while the main looper runs.
 */
package com.obnerex.community.service

import SiteServer
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.model.User
import com.obnerex.community.navigation.HamNativeConfigResponse
import com.obnerex.community.navigation.MenuItem
import com.obnerex.community.navigation.NativeConfig
import com.obnerex.community.sites.Site
import com.obnerex.community.sites.Sites
import com.salesforce.androidsdk.R
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.config.LoginServerManager
import com.salesforce.androidsdk.ui.LoginActivity
import java.net.URI
import java.time.Duration
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signed-in user's session and its WebView cookies, against the site server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommunityUserManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))
    private val cookies = CookieManager.getInstance()
    private lateinit var sdk: Sdk
    private lateinit var userManager: CommunityUserManager

    /**
     * setInstance in init makes this the SDK instance that later lookups find, with the connected
     * app's key, callback and the api and refresh_token scopes.
     */
    private class Sdk(context: Context) : SalesforceSDKManager(context, Activity::class.java, LoginActivity::class.java) {
        init {
            setInstance(this)
            setConnectedApp("key", "app://callback", listOf("api", "refresh_token"))
        }
    }

    @Before
    fun signIn() {
        GlobalServices.bind(app)
        val active = Site(site.baseUrl(), Site.CommunityType.LWR)
        AppServices.bindSites(object : Sites {
            override val active = MutableStateFlow(active)
            override val cachedSite = active
            override fun allSites() = flowOf(listOf(active))
        })
        sdk = Sdk(app)
        sdk.loginServerManager.setSelectedLoginServer(LoginServerManager.LoginServer("site", site.baseUrl()))
        // The login WebView is sent to the callback URL, as the site's redirect does.
        val webView = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            .findViewById<WebView>(R.id.sf__oauth_webview)
        // Redirects are not followed, so the site's Location header, the callback URL with the
        // authorization result, can be read.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().header("Location")!!
        // Handing the callback URL to the login WebView's client lets the SDK finish sign-in and
        // store the current user.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
        userManager = CommunityUserManager(sdk, GlobalServices.logger, GlobalServices.markerScope)
    }

    @After
    fun stop() {
        // parsedNativeConfig is shared state; clearing it stops one test's menu items from
        // reaching the next.
        NativeConfig.parsedNativeConfig = null
        site.stop()
    }

    /** Runs off the main thread while the main looper and its clock run, as the manager hops to the main thread. */
    private fun <T> run(block: suspend CommunityUserManager.() -> T): T {
        val done = CoroutineScope(Dispatchers.IO).async { userManager.block() }
        while (!done.isCompleted) {
            // idleFor also moves the main looper's clock forward by 10 ms on each pass, so delayed
            // main-thread work becomes due as well as queued work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return runBlocking { done.await() }
    }

    /** Cookies set secure are read back on the https form of the URL. */
    private fun cookiesOf(url: String): String? = cookies.getCookie(url.replace("http://", "https://"))

    @Test
    fun sessionAfterSignInIsTheAccountAndKeepsItsClientOnTheNextRefresh() {
        // Two refreshes in one run: the session read next must still carry a rest client after the
        // second one.
        run { refresh(); refresh() }

        val session = run { getSessionUpdates().first() }!!
        assertEquals("005000000000001AAA", session.user.userAccount!!.userId)
        assertNotNull(session.restClient)
        assertTrue(userManager.isLoggedIn.value)
        // authKey's first value is the current user's token.
        assertEquals(sdk.userAccountManager.currentUser!!.authToken, run { authKey.first() })
    }

    @Test
    fun sidCookiesGoToTheSiteAndSameDomainMenuItemsOnly() {
        // One menu item is on the site's own host and one is on another domain.
        NativeConfig.parsedNativeConfig = HamNativeConfigResponse(
            menuItems = listOf(
                MenuItem("Topics", URI("${site.baseUrl()}/topics")),
                MenuItem("Help", URI("https://help.example/topics"))
            )
        )
        run { updateSessionCookies() }

        assertEquals("sid=${sdk.userAccountManager.currentUser!!.authToken}", cookiesOf("${site.baseUrl()}/topics"))
        // The other domain's menu item gets no cookie at all.
        assertNull(cookies.getCookie("https://help.example/topics"))
    }

    @Test
    fun sessionRefreshWaitsForTheIntervalSinceTheFirstForegroundOrTheLastRefresh() {
        run { refresh() }
        var refreshes = 0
        // The refresh lambda counts its calls and returns true. The Main scope makes
        // SessionManager's work run only when the main looper is idled.
        val sessions = SessionManager(userManager, CoroutineScope(Dispatchers.Main), GlobalServices.networkCacheManager, { refreshes++; true }, app)
        val looper = shadowOf(Looper.getMainLooper())
        // Advances the clock, calls update as a foreground event does, runs the queued work, and
        // returns the count so far.
        fun foregroundAfter(minutes: Long): Int {
            looper.idleFor(Duration.ofMinutes(minutes))
            sessions.update()
            looper.idle()
            return refreshes
        }

        // Trace of the steps: update at 0 minutes gives no refresh; at 59 minutes, still none; at
        // 61, one refresh. Thirty minutes after that refresh there is none, and at 61 minutes
        // after it a second. So the interval is between 59 and 61 minutes, counted from the first
        // foreground and then from the last refresh.
        assertEquals(0, foregroundAfter(0))
        assertEquals(0, foregroundAfter(59))
        assertEquals(1, foregroundAfter(2))
        assertEquals(1, foregroundAfter(30))
        assertEquals(2, foregroundAfter(31))
    }

    @Test
    fun aGuestWatchingForItsSessionGetsTheGuestSessionAndIsThenReady() {
        // Without a current user, the manager must build a guest session.
        sdk.userAccountManager.clearCurrentUser()

        // filterNotNull skips the null values emitted before the guest session exists; the 5 s
        // timeout fails the test if none comes.
        val session = run { withTimeout(5_000) { getSessionUpdates().filterNotNull().first() } }
        assertEquals(User.Guest, session.user)
        assertTrue(userManager.ready.value)
    }
}
