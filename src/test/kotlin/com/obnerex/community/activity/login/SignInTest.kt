package com.obnerex.community.activity.login

import SiteServer
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.CommunitiesApp
import com.obnerex.community.app.GlobalServices
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import java.nio.file.Path
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import com.salesforce.androidsdk.R as SdkR

/**
 * Sign-in and the session as a new user meets them: the Application the manifest names starts on a facade whose
 * site is the site server stand-in. The SDK manager is made once per process, so this class has its own sandbox
 * (the extra instrumented package) and one site for all its tests.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.obnerex.community.sdk"])
class SignInTest {
    companion object {
        private val site = SiteServer.start(0, Path.of("stubs/site/data"))

        @JvmStatic
        @AfterClass
        fun stop() = site.stop()
    }

    private fun startApp(): Application {
        val metadata = FacadeV4.MobilePublisherAppMetadata.newBuilder()
            .setConnectedApp(
                FacadeV4.ConnectedApp.newBuilder().setConsumerKey("community-app")
                    .setRedirectUri("community://auth/success").addScopes("api").addScopes("refresh_token")
            )
            .addServers(FacadeV4.Server.newBuilder().setUrl("${site.baseUrl()}/").setIsLwr(true))
            .build()
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.obnerex.community-dataDir")
        val facade = dataDir.resolve("files/datastore/facade.pb").toFile()
        facade.parentFile.mkdirs()
        facade.writeBytes(metadata.toByteArray())
        return ApplicationProvider.getApplicationContext()
    }

    /** Runs the main looper (and the app's background work) until [done]. */
    private fun <T> await(done: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            done()?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    private fun nextStarted(app: Application): Intent = await { shadowOf(app).nextStartedActivity }

    private fun events() =
        SalesforceAnalyticsManager.getUnauthenticatedInstance().analyticsManager.eventStoreManager.fetchAllEvents().map { it.name }

    @Test
    fun withNoAccountTheStartOpensLoginAndSigningInOpensTheMainScreenWithSessionCookies() {
        val app = startApp()
        assertTrue(app is CommunitiesApp)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, launcher).setup()
        val toLogin = nextStarted(app)
        assertEquals(CommunitiesLoginActivity::class.java.name, toLogin.component!!.className)

        val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, toLogin).setup().get()
        // A playground facade: the login bar follows ShowLoginTitleBar (off), dev support is on.
        assertFalse(login.supportActionBar!!.isShowing)
        assertNotNull(login.findViewById<View>(R.id.community_fab))

        val webView = login.findViewById<WebView>(SdkR.id.sf__oauth_webview)
        val client = shadowOf(webView).webViewClient
        client.shouldOverrideUrlLoading(webView, "${site.baseUrl()}/error")
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).build()).execute().header("Location")!!
        client.shouldOverrideUrlLoading(webView, redirect)

        val toMain = nextStarted(app)
        assertEquals(CommunitiesWebviewActivity::class.java.name, toMain.component!!.className)
        assertTrue(toMain.getBooleanExtra("COMING_FROM_LOGIN_ACTIVITY", false))
        assertTrue(login.isFinishing)
        val token = GlobalServices.sdkManager().userAccountManager.currentUser!!.authToken
        assertTrue(CookieManager.getInstance().getCookie(site.baseUrl().replace("http:", "https:")).contains("sid=$token"))
        assertTrue(events().containsAll(listOf("NativeLoginError", "NativeLoginAuthenticated")))
    }
}
