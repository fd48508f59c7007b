/*
 * Checks a tab fragment's load cycle against the app's site. loadUrl runs in BackgroundScope, and
 * the test plays the WebView's part on the main thread: start the page, wait for the app's script,
 * then report the page's bootstrap through the internal bridge. The load then completes with the
 * URL and the page's navigation JSON. A second test checks that reset works on the new WebView the
 * fragment gets when it is attached again after its first WebView was destroyed.
 */
package com.obnerex.community.navigation

import com.obnerex.community.ailtn.WebAppLoadingResult
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.navigation.urlloader.LoadUrlMode
import com.obnerex.community.navigation.urlloader.LoadUrlResult
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.webview.AppUnderTest
import com.obnerex.community.webview.AppUnderTest.SITE
import com.obnerex.community.webview.AppUnderTest.idleUntil
import java.net.URI
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommunityWebViewFragmentTest {
    @Test
    fun tabLoadsTheSiteAndAnswersWithTheNavJsonThePageSends() {
        val activity = AppUnderTest.start()
        GlobalServices.networkCacheManager.forget()
        val fragment = CommunityWebViewFragment.newInstance(URI(SITE), false, activity, true)
        val engine = fragment.engine

        // async lets loadUrl suspend while the test, on this thread, drives the WebView events it
        // is waiting for.
        val result = BackgroundScope.async { fragment.loadUrl(LoadUrlMode.Location) }
        idleUntil { shadowOf(engine).lastLoadedUrl == SITE }

        // The WebView starts the page (the app's scripts go in), then the page reports its bootstrap.
        engine.webviewClient.onPageStarted(engine, SITE, null)
        // The page reports its bootstrap only after the injected script, found by
        // "communityNative", is in, which is the order a real page follows.
        idleUntil { shadowOf(engine).lastEvaluatedJavascript?.contains("communityNative") == true }
        engine.internalBridgeJsInterface.webAppBootstrapDone("""{"menuItems":[]}""")

        idleUntil { result.isCompleted }
        // The cast fails the test if the load ends in any other result.
        val loaded = result.getCompleted() as LoadUrlResult.LoadedUrl
        assertEquals(URI(SITE), loaded.url)
        // The page sent only menuItems, so the "HAM" event name in the returned JSON was added by
        // the fragment.
        assertEquals("HAM", JSONObject(loaded.nativeNavigationJson!!).getString("_nativeConfigEventName"))
        assertTrue(engine.internalBridgeJsInterface.nativeLoadTime > 0)
    }

    @Test
    fun aTabAttachedAgainAfterItsWebViewWasDestroyedResetsItsNewWebView() {
        val activity = AppUnderTest.start()
        val fragment = CommunityWebViewFragment.newInstance(URI(SITE), false, activity, true)
        val destroyed = fragment.engine
        // reset runs on the first WebView before it is destroyed.
        runBlocking { fragment.reset() }
        destroyed.destroy()

        // commitNow attaches the fragment at once, so its new engine can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(fragment, "tab").commitNow()
        val engine = fragment.engine
        assertNotSame(destroyed, engine)
        // Puts the bridge in Done so that reset has a state to clear.
        runBlocking { engine.internalBridgeJsInterface.webAppBootstrap.emit(WebAppLoadingResult.Done("{}")) }

        runBlocking { fragment.reset() }
        // After reset, the new engine's bootstrap state is back to Waiting.
        assertEquals(WebAppLoadingResult.Waiting, engine.internalBridgeJsInterface.webAppBootstrap.value)
    }
}
