/*
 * Tests the app review and barcode scanner plugins directly on a bare FragmentActivity, without a
 * page or a bridge. Each callback adds its answer to a list, and the lists are checked at the end.
 * For app review, the main looper is idled after each request so its answer arrives before the
 * next request. The scanner's static codeInFront decides what a capture returns.
 */
package com.obnerex.community.nimbus

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.salesforce.nimbus.plugin.appreviewservice.AppReviewService
import com.salesforce.nimbus.plugin.appreviewservice.AppReviewServiceFailure
import com.salesforce.nimbus.plugin.appreviewservice.AppReviewServiceOptions
import com.salesforce.nimbus.plugin.barcodescanner.Barcode
import com.salesforce.nimbus.plugin.barcodescanner.BarcodeScannerFailure
import com.salesforce.nimbus.plugin.barcodescanner.BarcodeScannerOptions
import com.salesforce.nimbus.plugin.barcodescanner.BarcodeScannerPlugin
import com.salesforce.nimbus.plugin.barcodescanner.CameraBarcodeScannerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebBridgePluginsTest {
    /**
     * Built and set up for each test instance, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun appReviewIsRequestedOncePerVersionWhenAskedToSkipRepeats() {
        val service = AppReviewService(activity, null)
        val answers = mutableListOf<AppReviewServiceFailure?>()
        val onlyOnce = AppReviewServiceOptions(ignoreIfAlreadyRequestedForCurrentVersion = true)

        service.requestAppReview(onlyOnce) { answers += it }
        // Idling here records the first answer before the second request checks for an earlier
        // one.
        shadowOf(Looper.getMainLooper()).idle()
        service.requestAppReview(onlyOnce) { answers += it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, answers.size)
        assertNull(answers[0])
        // The second request is for the same app version, so it fails with this code instead of
        // asking again.
        assertEquals("ALREADY_REQUESTED_FOR_CURRENT_APP_VERSION", answers[1]?.code)
    }

    @Test
    fun scanReturnsTheCodeAndCancelReturnsUserDismissed() {
        val plugin = BarcodeScannerPlugin(activity, null)
        val results = mutableListOf<Pair<Barcode?, BarcodeScannerFailure?>>()

        // Set before beginCapture, and cleared before the next capture.
        CameraBarcodeScannerFragment.codeInFront = "4006381333931"
        plugin.beginCapture(BarcodeScannerOptions(listOf("ean13"))) { code, failure -> results += code to failure }
        CameraBarcodeScannerFragment.codeInFront = null
        // Null options are accepted; with no code set, the capture ends as if the user dismissed
        // the scanner.
        plugin.beginCapture(null) { code, failure -> results += code to failure }
        plugin.endCapture()

        assertEquals(Barcode("ean13", "4006381333931") to null, results[0])
        assertNull(results[1].first)
        assertEquals(BarcodeScannerFailure.USER_DISMISSED_SCANNER, results[1].second?.code)
        // The size check shows that each capture answered exactly once.
        assertEquals(2, results.size)
    }
}
