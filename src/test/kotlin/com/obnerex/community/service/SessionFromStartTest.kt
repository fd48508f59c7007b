/*
 * Follows a session from the app's start. startApp prepares the app for the site server. The login
 * activity is launched with launchToLogin's intent, and the main activity is built from
 * completeSignIn's intent. refreshAfterAnHour calls SessionManager.update, moves the main looper's
 * clock by 61 minutes, calls update again, and waits for the ALL_TABS_ACTION broadcast. After the
 * first refresh the sid cookie with the renewed token is on the site's URLs but sid_Client is
 * absent; after the second, sid_Client is present. A logout then returns to the login screen with
 * no user and no cookies.
 */
package com.obnerex.community.service

import SiteServer
import android.os.Looper
import android.webkit.CookieManager
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.login.await
import com.obnerex.community.activity.login.completeSignIn
import com.obnerex.community.activity.login.launchToLogin
import com.obnerex.community.activity.login.startApp
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.CommunityLogoutReason
import com.salesforce.androidsdk.auth.OAuth2
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The signed-in session and its WebView cookies, from the app's start (own sandbox: the extra instrumented package). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.obnerex.community.cache"])
class SessionFromStartTest {
    /**
     * The server starts when the test instance is built and is stopped after the test.
     */
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    @After
    fun stop() = site.stop()

    /** Cookies set secure are read back on the https form of the URL. */
    private fun cookies(url: String): String? = CookieManager.getInstance().getCookie(url.replace("http:", "https:"))

    @Test
    fun sessionCookiesRefreshHourlyThenThroughTheFrontdoorAndLogoutReturnsToLogin() {
        val app = startApp(site)
        val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, launchToLogin(app)).setup().get()
        val main = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, completeSignIn(app, login)).setup().get()
        val userManager = GlobalServices.userManager
        // The main screen reads the signed-in user.
        await { userManager.isLoggedIn.value.takeIf { it } }
        val looper = shadowOf(Looper.getMainLooper())
        fun refreshAfterAnHour() {
            // Old broadcasts are cleared, so the wait below matches only the broadcast from this
            // refresh.
            shadowOf(app).clearBroadcastIntents()
            GlobalServices.sessionManager.update()
            // 61 minutes is more than the refresh interval, so the second update refreshes.
            looper.idleFor(Duration.ofMinutes(61))
            GlobalServices.sessionManager.update()
            await { shadowOf(app).broadcastIntents.firstOrNull { it.action == CommunitiesWebviewActivity.ALL_TABS_ACTION } }
        }

        refreshAfterAnHour()
        // The refresh renews the token first.
        val token = GlobalServices.sdkManager().userAccountManager.currentUser!!.authToken
        assertTrue(cookies("${site.baseUrl()}/topics")!!.contains("sid=$token"))
        // After the first refresh the site root has no sid_Client cookie yet.
        assertFalse(cookies(site.baseUrl())!!.contains("sid_Client"))
        refreshAfterAnHour()
        // Only the site's frontdoor.jsp sets sid_Client.
        assertTrue(cookies(site.baseUrl())!!.contains("sid_Client="))

        // Logout runs on an IO coroutine, so this thread stays free to wait for its effects.
        val logout = CoroutineScope(Dispatchers.IO).async {
            userManager.logout(main, true, CommunityLogoutReason(OAuth2.LogoutReason.USER_LOGOUT))
        }
        // Waits for the login activity to be started before waiting for the logout to finish.
        await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == CommunitiesLoginActivity::class.java.name } }
        await { logout.isCompleted.takeIf { it } }
        assertNull(GlobalServices.sdkManager().userAccountManager.currentUser)
        assertFalse(userManager.isLoggedIn.value)
        // The site's cookies are gone after logout.
        assertNull(cookies(site.baseUrl()))
    }
}
