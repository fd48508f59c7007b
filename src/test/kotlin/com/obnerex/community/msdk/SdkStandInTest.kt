/*
 * Exercises the SDK's sign-in, REST client and logout against a local site server under
 * Robolectric. signIn points a new SDK instance at the site and lets the login screen load the
 * authorize URL. It then asks the site for that URL with OkHttp and hands the redirect back to the
 * WebView's client, as a page would. Each test then builds new Sdk and UserAccountManager objects
 * on the same application context, so it checks what sign-in stored rather than what one object
 * holds.
 */
package com.obnerex.community.msdk

import SiteServer
import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.salesforce.androidsdk.R
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.accounts.UserAccountManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.config.LoginServerManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestRequest
import com.salesforce.androidsdk.ui.LoginActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** The SDK stand-in's sign-in, REST client and logout, against the site server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkStandInTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    /**
     * Each construction registers itself through setInstance, so every later Sdk(app) takes over
     * as the instance. The key, callback and scopes set here must appear in the authorize URL, and
     * the extra OAuth key asks for sfdc_community_url to be kept with the account.
     */
    private class Sdk(context: Context) : SalesforceSDKManager(context, Activity::class.java, LoginActivity::class.java) {
        init {
            setInstance(this)
            setConnectedApp("key", "app://callback", listOf("api", "refresh_token"))
            setAdditionalOauthKeys(listOf("sfdc_community_url"))
        }
    }

    @After
    fun stop() = site.stop()

    /** The login WebView opens the authorize URL; the site's redirect to the callback URL goes back into it. */
    private fun signIn(): LoginActivity {
        // The server is selected before the login activity is built, so the activity loads that
        // server's authorize URL.
        Sdk(app).loginServerManager.setSelectedLoginServer(LoginServerManager.LoginServer("site", site.baseUrl()))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.sf__oauth_webview)
        val authorize = shadowOf(webView).lastLoadedUrl
        // The callback is percent-encoded and the two scopes are joined with %20; passing the URL
        // as the message shows the actual URL on failure.
        assertTrue(authorize, authorize.startsWith("${site.baseUrl()}/services/oauth2/authorize?response_type=token&client_id=key&redirect_uri=app%3A%2F%2Fcallback&scope=api%20refresh_token"))
        // With redirects off, the site's Location header is read instead of followed; !! fails the
        // test if the site does not redirect.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorize).build()).execute().header("Location")!!
        // A true result means the client took the callback URL itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        return activity
    }

    @Test
    fun completedSignInIsTheCurrentUserAfterARestart() {
        val login = signIn()
        // Polls up to 200 times at 10 ms, about two seconds, because the activity is finished off
        // the UI thread.
        repeat(200) { if (!login.isFinishing) Thread.sleep(10) } // the screen is told off the UI thread
        assertTrue(login.isFinishing)
        val user = UserAccountManager(app).currentUser!!
        assertEquals("005000000000001AAA", user.userId)
        assertEquals("00D000000000001AAA", user.orgId)
        assertEquals(site.baseUrl(), user.instanceServer)
        assertEquals(site.baseUrl(), user.additionalOauthValues["sfdc_community_url"])
        // A round trip through a Bundle must keep the token.
        assertEquals(user.authToken, UserAccount(user.toBundle()).authToken)
        // A new Sdk reads the same account store; the account is named by the user id.
        assertEquals("005000000000001AAA", Sdk(app).userAccountManager.currentAccount.name)
    }

    @Test
    fun restCallCarriesTheBearerTokenAndRefreshesAStaleOne() {
        signIn()
        val accounts = UserAccountManager(app)
        // The stored token is swapped for one the site rejects, so the 200 status and the changed
        // token below show that the client refreshed it.
        accounts.currentUser = UserAccount(accounts.currentUser!!.toJson().put("authToken", "stale"))
        // The record id and its title come from the site's data directory.
        val record = "/services/data/v59.0/sobjects/ContentVersion/068000000000001AAA?fields=Title"

        val response = Sdk(app).clientManager.peekRestClient().sendSync(RestRequest(RestRequest.RestMethod.GET, record))

        assertEquals(200, response.statusCode)
        assertEquals("Welcome guide", JSONObject(response.asString()).getString("Title"))
        assertTrue(accounts.currentUser!!.authToken != "stale")
    }

    @Test
    fun logoutForgetsTheAccount() {
        signIn()
        val sdk = Sdk(app)
        sdk.logout(null, false)
        assertNull(UserAccountManager(app).currentUser)
        // With no account left, asking for a REST client throws instead of returning one.
        assertThrows(ClientManager.AccountInfoNotFoundException::class.java) { sdk.clientManager.peekRestClient() }
    }
}
