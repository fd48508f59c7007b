package com.obnerex.community.activity.login

import SiteServer
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.CommunitiesApp
import com.obnerex.community.app.GlobalServices
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import com.salesforce.androidsdk.R as SdkR

/** Sign-in as a new user meets it, from the app's start (own sandbox: the extra instrumented package). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.obnerex.community.sdk"])
class SignInTest {
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    @After
    fun stop() = site.stop()

    @Test
    fun withNoAccountTheStartOpensLoginAndSigningInOpensTheMainScreenWithSessionCookies() {
        val app = startApp(site)
        assertTrue(app is CommunitiesApp)
        val toLogin = launchToLogin(app)
        assertEquals(CommunitiesLoginActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, toLogin).setup().get()
        // A playground facade: the login bar follows ShowLoginTitleBar (off); dev support is on.
        assertFalse(login.supportActionBar!!.isShowing)
        assertNotNull(login.findViewById<View>(R.id.community_fab))
        val webView = login.findViewById<WebView>(SdkR.id.sf__oauth_webview)
        // Hands the OAuth WebView's client a load of the site's /error page, as a navigation
        // would. NativeLoginError is among the markers checked at the end.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "${site.baseUrl()}/error")

        val toMain = completeSignIn(app, login)
        assertEquals(CommunitiesWebviewActivity::class.java.name, toMain.component!!.className)
        // The flag tells the main screen it comes from login, so a signed-out screen does not hand
        // back to it.
        assertTrue(toMain.getBooleanExtra("COMING_FROM_LOGIN_ACTIVITY", false))
        await { login.takeIf { it.isFinishing } } // the screen is told off the UI thread
        val token = GlobalServices.sdkManager().userAccountManager.currentUser!!.authToken
        // The cookie is read for the https form of the base URL, and its sid must be the signed-in
        // user's auth token.
        assertTrue(CookieManager.getInstance().getCookie(site.baseUrl().replace("http:", "https:")).contains("sid=$token"))
        val events = SalesforceAnalyticsManager.getUnauthenticatedInstance().analyticsManager.eventStoreManager
            .fetchAllEvents().map { it.name }
        // containsAll allows other events besides these two markers.
        assertTrue(events.containsAll(listOf("NativeLoginError", "NativeLoginAuthenticated")))
    }
}
