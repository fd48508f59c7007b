package com.obnerex.community.ailtn

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.faultcheck.NavigationMemoryResult
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.navigation.CommunityWebViewFragment
import com.obnerex.community.webview.AppUnderTest
import com.obnerex.community.webview.AppUnderTest.idleUntil
import com.obnerex.community.webview.AppUnderTest.storedEvents
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The main tab's `_NativeInternalBridge` as the page calls it, and the AILTN send it starts. */
@RunWith(RobolectricTestRunner::class)
// Main screens of other tests go on remembering their sites' native config in the process-wide navigation memory:
// a sandbox of its own.
@Config(instrumentedPackages = ["com.obnerex.community.ailtn.sandbox"])
class InternalBridgeJsInterfaceTest {
    private val activity = AppUnderTest.start()
    private val fragment = CommunityWebViewFragment.newInstance(null, false, activity, true)
        .also { activity.navFragmentManager.freeze(it) }
    private val engine = fragment.engine
    private val bridge: InternalBridgeJsInterface

    init {
        GlobalServices.networkCacheManager.forget()
        idleUntil { shadowOf(engine).getJavascriptInterface("_NativeInternalBridge") != null }
        bridge = shadowOf(engine).getJavascriptInterface("_NativeInternalBridge") as InternalBridgeJsInterface
    }

    @Test
    fun pageCallableMethodsAnswerAndTheNavJsonIsRemembered() {
        val attributes = JSONObject(bridge.deviceAttributes())
        assertEquals(-1L, attributes.getLong("nativeLoadTime"))
        assertTrue(attributes.getString("connectionType") in setOf("Unknown", "No connection", "Wifi", "Cellular", "Ethernet"))

        val features = JSONObject(bridge.clientFeatures())
        assertTrue(features.toString(), features.has("isEnhancedDownloadEnabled"))

        // A site that sends no JSON completes the bootstrap without one, and nothing is remembered. (First: the
        // bootstrap with JSON leaves a Done on its way that could land after a reset.)
        bridge.webAppBootstrapDone(null)
        assertNull(runBlocking { bridge.awaitBootstrapped() })
        assertEquals(NavigationMemoryResult.ShouldRemember, GlobalServices.networkCacheManager.get())

        runBlocking { bridge.reset() }
        bridge.webAppBootstrapDone("""{"menuItems":[]}""")
        val json = runBlocking { bridge.awaitBootstrapped() }
        assertEquals("HAM", JSONObject(json!!).getString("_nativeConfigEventName"))
        idleUntil { GlobalServices.networkCacheManager.get() is NavigationMemoryResult.Remembered }
        val remembered = GlobalServices.networkCacheManager.get() as NavigationMemoryResult.Remembered
        assertEquals(json, remembered.nativeNavJson)

        bridge.webAppPageLoadDone(false)
        runBlocking { bridge.awaitJSReady() }
    }

    /** Sends the stored events to the page; returns the transaction id and the payload the page got. */
    private fun send(): Pair<String, JSONObject> {
        bridge.webAppPageLoadDone(true)
        idleUntil { shadowOf(engine).lastEvaluatedJavascript?.contains("sendAILTNData") == true }
        val js = shadowOf(engine).lastEvaluatedJavascript
        shadowOf(engine).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        val payload = js.substringAfter("sendAILTNData(").substringBeforeLast(", '")
        return js.substringAfterLast(", '").substringBefore("'") to JSONObject(payload)
    }

    @Test
    fun storedEventsAreSentAsOnePayloadAndDeletedOnSuccess() {
        // Those the screen's start stored are sent first; events it may still be storing go in the same payload.
        AppUnderTest.eventStore().run { deleteEvents(fetchAllEvents().map { it.eventId }) }
        val ids = mutableListOf<String>()
        GlobalServices.markerScope.mark(GlobalMarker.UrlLoaderReset, null) { ids += it.eventId }
        GlobalServices.markerScope.mark(GlobalMarker.UrlLoaderComplete, null) { ids += it.eventId }
        idleUntil { ids.size == 2 }

        val (transactionId, payload) = send()
        val logLines = payload.getJSONArray("logLines")
        assertEquals("ailtn", logLines.getJSONObject(0).getString("code"))
        assertTrue(ids.all { payload.toString().contains(it) })

        bridge.ailtnUploadComplete(transactionId)
        idleUntil { storedEvents().none { it.eventId in ids } }
    }

    @Test
    fun failedUploadKeepsTheEventsAndMarksTheError() {
        GlobalServices.markerScope.mark(GlobalMarker.UrlLoaderReset)
        GlobalServices.markerScope.mark(GlobalMarker.UrlLoaderComplete)
        val sent = storedEvents().map { it.eventId }
        send()

        bridge.ailtnUploadFailed("network down")
        idleUntil { storedEvents().any { it.name == "PublishLogsError" } }
        val events = storedEvents()
        assertTrue(events.map { it.eventId }.containsAll(sent))
        val error = events.single { it.name == "PublishLogsError" }
        assertEquals("WebsideUploadFailure", error.attributes.getString("errorReason"))
    }
}
