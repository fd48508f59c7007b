/*
 * Drives a tab page's bridge calls from a launched main screen. The barcode scanner and app review
 * go through "_nimbus", an external link goes through "_NativeActionBridge", and feature gate
 * flags go through "_NativeInternalBridge". Each bridge is taken from the first tab's WebView by
 * its JavaScript interface name. Answers come back as JavaScript evaluated in that WebView, which
 * the tests read from its shadow. After each test the site is stopped, the navigation cache is
 * cleared and the scanner's static code is reset, so none of these carries into the next test.
 */
package com.obnerex.community.nimbus

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.MainScreenUnderTest
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.login.await
import com.obnerex.community.activity.model.Experience
import com.obnerex.community.ailtn.InternalBridgeJsInterface
import com.obnerex.community.bridge.ActionJsInterface
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.navigation.clearNativeNavigationCache
import com.obnerex.community.start.PageLoadingWebView
import com.salesforce.nimbus.bridge.webview.WebViewBridge
import com.salesforce.nimbus.plugin.barcodescanner.CameraBarcodeScannerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tab page's calls through its WebView's bridges, from the app's start (the main screen's sandbox). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageLoadingWebView::class], instrumentedPackages = ["com.obnerex.community.mainscreen"])
class PageBridgeTest {
    /**
     * A null menu is passed to the main screen under test.
     */
    private val app = MainScreenUnderTest(null)

    @After
    fun stop() {
        app.site.stop()
        clearNativeNavigationCache()
        CameraBarcodeScannerFragment.codeInFront = null
    }

    /**
     * Every test waits until the splash is dismissed before it uses a bridge.
     */
    private fun mainScreen(): CommunitiesWebviewActivity = app.launch().also { activity ->
        idleUntil { activity.viewModel.experience.value == Experience.SplashDismissed }
    }

    @Test
    fun thePagesScanAsksForTheCameraAndGetsTheCodeAndASecondReviewRequestInTheVersionFails() {
        val activity = mainScreen()
        val tab = shadowOf(activity.navFragmentManager.first().engine)
        val nimbus = tab.getJavascriptInterface("_nimbus") as WebViewBridge
        // The scanner returns this static code; stop() resets it.
        CameraBarcodeScannerFragment.codeInFront = "4006381333931"

        // The arguments are the options, then the name of the window function the answer will
        // call.
        nimbus.invoke("barcodeScanner", "beginCapture", """[{"barcodeTypes":["ean13"]},"onScan"]""")
        // The camera is asked of Android through the main screen's permission manager; Android's answer goes back to it.
        val request = await { shadowOf(activity).lastRequestedPermission }
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Answers the request with its own request code, as Android would, after the grant in the
        // application's shadow.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { tab.lastEvaluatedJavascript?.startsWith("window[\"onScan\"]") == true }
        // The answer calls the named function with the barcode and a null failure.
        assertEquals("""window["onScan"]({"type":"ean13","value":"4006381333931"},null)""", tab.lastEvaluatedJavascript)

        // With this option, the first request answers with null and a second request for the same
        // app version answers with a failure.
        val onlyOnce = """[{"ignoreIfAlreadyRequestedForCurrentVersion":true},"onReview"]"""
        nimbus.invoke("appReviewService", "requestAppReview", onlyOnce)
        idleUntil { tab.lastEvaluatedJavascript == """window["onReview"](null)""" }
        // A different callback name lets the wait tell the second answer from the first.
        nimbus.invoke("appReviewService", "requestAppReview", onlyOnce.replace("onReview", "onReviewAgain"))
        idleUntil { tab.lastEvaluatedJavascript?.startsWith("window[\"onReviewAgain\"]") == true }
        assertTrue(tab.lastEvaluatedJavascript!!.contains(""""code":"ALREADY_REQUESTED_FOR_CURRENT_APP_VERSION""""))
    }

    @Test
    fun thePagesExternalUrlActionOpensTheUrlOutsideTheApp() {
        val activity = mainScreen()
        val actions = shadowOf(activity.navFragmentManager.first().engine).getJavascriptInterface("_NativeActionBridge") as ActionJsInterface
        // Drains the activities started so far, so the next one read is the one this dispatch
        // starts.
        while (shadowOf(activity).nextStartedActivity != null) continue

        // The "__nativeEventName" value chooses the action, and "url" is the page to open.
        actions.dispatch("""{"__nativeEventName":"navigateToExternalURL","url":"https://example.org/terms"}""")

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/terms", opened.dataString)
    }

    @Test
    fun thePagesGaterFlagsOverTheSiteConfigurationsAndAFailedFetchChangesNothing() {
        val activity = mainScreen()
        val internal = shadowOf(activity.navFragmentManager.first().engine).getJavascriptInterface("_NativeInternalBridge") as InternalBridgeJsInterface
        // The site's configuration turned the flag on.
        assertTrue(LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER))

        // Flags from the page override the site's: "PdfRender" set to false turns PDF_RENDER off.
        internal.onGateFlagsFetchSuccess("""{"PdfRender":false}""")
        assertFalse(LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER))
        // A failed fetch leaves the last value in place.
        internal.onGateFlagsFetchFailed("offline")
        assertFalse(LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER))
    }
}
