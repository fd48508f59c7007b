package com.obnerex.community.msdk

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.salesforce.androidsdk.R
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.accounts.UserAccountManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.auth.OAuth2
import com.salesforce.androidsdk.config.LoginServerManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestRequest
import com.salesforce.androidsdk.ui.LoginActivity
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SdkStandInTest {
    private val app: Context = ApplicationProvider.getApplicationContext()
    private var server: HttpServer? = null

    private class Sdk(context: Context) : SalesforceSDKManager(context, Activity::class.java, LoginActivity::class.java) {
        init {
            setInstance(this)
            setConnectedApp("key", "app://callback", listOf("api", "refresh_token"))
            setAdditionalOauthKeys(listOf("sidCookieName"))
        }
    }

    @After
    fun stop() {
        server?.stop(0)
    }

    private fun signIn(loginServer: String, instanceUrl: String): LoginActivity {
        Sdk(app).loginServerManager.setSelectedLoginServer(LoginServerManager.LoginServer("site", loginServer))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = activity.findViewById<WebView>(R.id.sf__oauth_webview)
        val authorize = shadowOf(webView).lastLoadedUrl
        assertTrue(authorize, authorize.startsWith("$loginServer/services/oauth2/authorize?response_type=token&client_id=key&redirect_uri=app%3A%2F%2Fcallback&scope=api%20refresh_token"))
        val redirect = "app://callback#access_token=old&refresh_token=ref&instance_url=" + enc(instanceUrl) +
            "&id=" + enc("$loginServer/id/00Dorg/005user") + "&sfdc_community_id=0DB1&token_type=Bearer&sidCookieName=sid_x"
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        return activity
    }

    private fun enc(s: String) = android.net.Uri.encode(s)

    @Test
    fun completedSignInIsTheCurrentUserAfterARestart() {
        val activity = signIn("https://login.example.test", "https://inst.example.test")
        assertTrue(activity.isFinishing)
        val user = Sdk(app).userAccountManager.currentUser!!
        assertEquals("005user", user.userId)
        assertEquals("00Dorg", user.orgId)
        assertEquals("https://inst.example.test", user.instanceServer)
        assertEquals("sid_x", user.additionalOauthValues["sidCookieName"])
        assertEquals("old", UserAccount(user.toBundle()).authToken)
        assertEquals("005user", UserAccountManager(app).currentAccount.name)
    }

    @Test
    fun restCallCarriesTheBearerTokenAndRefreshesOn401() {
        val seen = mutableListOf<String>()
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { ex ->
                val auth = ex.requestHeaders.getFirst("Authorization")
                seen += "${ex.requestMethod} ${ex.requestURI.path} $auth"
                val (code, body) = when {
                    ex.requestURI.path == "/services/oauth2/token" ->
                        200 to """{"access_token":"new","instance_url":"http://localhost:${address.port}","token_type":"Bearer"}"""
                    auth == "Bearer new" -> 200 to """{"Id":"001"}"""
                    else -> 401 to "[]"
                }
                val bytes = body.toByteArray()
                ex.sendResponseHeaders(code, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        val url = "http://localhost:${server!!.address.port}"
        signIn(url, url)

        val response = Sdk(app).clientManager.peekRestClient()
            .sendSync(RestRequest(RestRequest.RestMethod.GET, "/services/data/v60.0/sobjects/Account/001"))

        assertEquals(200, response.statusCode)
        assertEquals("""{"Id":"001"}""", response.asString())
        assertEquals(
            listOf(
                "GET /services/data/v60.0/sobjects/Account/001 Bearer old",
                "POST /services/oauth2/token null",
                "GET /services/data/v60.0/sobjects/Account/001 Bearer new"
            ), seen
        )
        assertEquals("new", UserAccountManager(app).currentUser!!.authToken)
    }

    @Test
    fun logoutForgetsTheAccount() {
        signIn("https://login.example.test", "https://inst.example.test")
        val sdk = Sdk(app)
        sdk.logout(null, false)
        assertNull(UserAccountManager(app).currentUser)
        assertThrows(ClientManager.AccountInfoNotFoundException::class.java) { sdk.clientManager.peekRestClient() }
    }
}
