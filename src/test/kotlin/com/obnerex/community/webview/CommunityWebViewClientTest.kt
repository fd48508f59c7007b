/*
 * Drives CommunityWebViewClient directly with hand-made requests and responses, against an
 * activity started by AppUnderTest. It checks the intents, broadcasts, dialogs and stored
 * analytics events that result. JUnit creates a fresh activity, client and WebView for each test,
 * and AppUnderTest.start deletes the stored events first, so single() sees only that test's
 * events.
 */
package com.obnerex.community.webview

import android.content.Intent
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import android.webkit.WebResourceResponse
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.webview.AppUnderTest.SHARED_COOKIE_SITE
import com.obnerex.community.webview.AppUnderTest.SITE
import com.obnerex.community.webview.AppUnderTest.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The tab's WebView client: the URL rules, the 401 fallback and the internal server error alert. */
@RunWith(RobolectricTestRunner::class)
// The URL rules are built once per sandbox from the facade of the first test that reads them: a sandbox of its own.
@Config(instrumentedPackages = ["com.obnerex.community.webview"])
class CommunityWebViewClientTest {
    private val activity = AppUnderTest.start()
    /**
     * The client is given no JS interfaces, so these tests exercise only its URL and error
     * handling.
     */
    private val client = CommunityWebViewClient(
        activity, GlobalServices.userManager, JsInterfaceManager(emptyList()), GlobalServices.markerScope
    )
    private val view = CommunityWebView(activity)

    /**
     * A main-frame GET with a user gesture and no headers, as a tapped link gives; only the URL
     * varies.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * A response with the given status and no body.
     */
    private fun response(status: Int) =
        WebResourceResponse("text/html", "utf-8", status, "status $status", emptyMap(), null)

    @Test
    fun linksGoWhereTheUrlRulesSendThem() {
        // A URL under the bound site stays in the WebView: false means no override, and no
        // activity starts.
        assertFalse(client.shouldOverrideUrlLoading(view, request("$SITE/s/topics")))
        assertNull(shadowOf(activity).nextStartedActivity)

        assertTrue(client.shouldOverrideUrlLoading(view, request("https://news.example.net/story")))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://news.example.net/story", browser.dataString)
        // No component makes this an implicit VIEW intent for the system to resolve. The facade's
        // default behaviour is EXTERNAL_BROWSER.
        assertNull(browser.component)

        assertTrue(client.shouldOverrideUrlLoading(view, request("$SHARED_COOKIE_SITE/orders")))
        val sharedCookie = shadowOf(activity).nextStartedActivity
        assertEquals("com.obnerex.community.sharedcookie.SharedCookieActivity", sharedCookie.component?.className)
        assertEquals("$SHARED_COOKIE_SITE/orders", sharedCookie.dataString)
    }

    @Test
    fun unauthorizedPageRunsThe401Fallback() {
        client.onReceivedHttpError(view, request("$SITE/s/"), response(401))

        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        // idleUntil pumps the main looper, for at most 5 s, until the reload-all-tabs broadcast
        // appears.
        idleUntil { app.broadcastIntents.any { it.action == Handle401Error.RELOAD_ALL_TABS } }
        assertTrue(AppUnderTest.storedEvents().any { it.name == "WebViewHTTPResponse" && it.attributes.getInt("statusCode") == 401 })
    }

    @Test
    fun internalServerErrorPageShowsTheAlertAndMarksItsErrorId() {
        client.onReceivedHttpError(view, request("$SITE/s/"), response(500))
        // The load finishes after the error, as a real one would. The test then waits for the
        // client to evaluate its script.
        client.onPageFinished(view, "$SITE/s/")

        // The page answers the script that reads its error id.
        idleUntil { shadowOf(view).lastEvaluatedJavascriptCallback != null }
        // Answers as WebView does, with a JSON-encoded string. The id stored below has its quotes
        // removed.
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("\"1234-5678 (-99)\"")

        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        assertTrue(message, message.contains("500"))
        val marked = AppUnderTest.storedEvents().single { it.name == "DataParsingError" }
        assertEquals("1234-5678 (-99)", marked.attributes.getString("gackId"))
        assertEquals(500, marked.attributes.getInt("errorCode"))
    }

    @Test
    fun crashedRendererDropsItsWebView() {
        val frame = FrameLayout(activity).apply { addView(view) }
        FrameLayout(activity).addView(frame)
        val crash = object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        }

        // Returning true tells the system the app has handled the lost renderer, so the app
        // process is not killed.
        assertTrue(client.onRenderProcessGone(view, crash))
        assertNull(view.parent)
        assertTrue(view.isDestroyed)
        // A renderer whose didCrash() is true is recorded with errorReason "crash".
        assertEquals("crash", AppUnderTest.storedEvents().single { it.name == "OSTerminatedWebview" }.attributes.getString("errorReason"))
    }
}
