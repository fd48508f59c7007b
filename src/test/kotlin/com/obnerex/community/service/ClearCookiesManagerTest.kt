/*
 * Checks that ClearCookiesManagerImpl.clearAllCookies removes both a session cookie and a
 * persistent cookie from the WebView cookie store, and records exactly one ClearAllCookies
 * analytics event. The manager gets a logger that drops every line, and a MarkerScope that writes
 * to a fresh AnalyticsManager whose event store the test reads. run starts the suspend call on an
 * IO coroutine and keeps idling the main looper until the call completes.
 */
package com.obnerex.community.service

import android.os.Looper
import android.webkit.CookieManager
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.salesforce.androidsdk.analytics.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Logout's cookie removal from the WebView's store. */
@RunWith(RobolectricTestRunner::class)
class ClearCookiesManagerTest {
    private val site = "https://site.example/s/"
    private val analytics = AnalyticsManager()
    private val cookies = CookieManager.getInstance()
    private val manager = ClearCookiesManagerImpl(
        object : Logger {
            override fun i(message: String) = Unit
            override fun i(message: String, exception: Throwable) = Unit
            override fun w(message: String) = Unit
            override fun w(message: String, exception: Throwable) = Unit
            override fun e(message: String) = Unit
            override fun e(message: String, exception: Throwable) = Unit
        },
        MarkerScope<GlobalMarker>(analyticsManager = analytics)
    )

    /** The manager hops to the main thread, so the test waits off it while the main looper runs. */
    private fun run(block: suspend ClearCookiesManager.() -> Unit) {
        // The call runs on IO because the manager hops to the main thread; waiting on the main
        // thread itself would leave that work unrun.
        val done = CoroutineScope(Dispatchers.IO).async { manager.block() }
        while (!done.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await rethrows any exception from the block, so a failure in the manager fails the test
        // instead of being lost.
        runBlocking { done.await() }
    }

    @Test
    fun logoutClearsPersistentCookiesToo() {
        cookies.setCookie(site, "sid=00Dtoken")
        // The Expires attribute makes this cookie persistent, unlike the sid cookie above, so both
        // kinds are covered.
        cookies.setCookie(site, "theme=dark; Expires=Fri, 01 Jan 2100 00:00:00 GMT")

        run { clearAllCookies() }
        // getCookie returns null once no cookie is left for the URL.
        assertNull(cookies.getCookie(site))
        assertEquals("ClearAllCookies", analytics.eventStoreManager.fetchAllEvents().single().name)
    }
}
