/*
 * Holds at most one current scanner fragment, set when a capture starts and cleared when that same
 * fragment is dismissed. Each capture builds a fresh fragment from scannerFragmentFactory, wires
 * its success and error callbacks, attaches it over android.R.id.content with commitNow, then
 * starts scanning. The permission check is optional; without one the scanner opens at once.
 */
package com.salesforce.nimbus.plugin.barcodescanner

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.salesforce.nimbus.BindablePlugin
import com.salesforce.nimbus.PluginMethodBinding
import com.salesforce.nimbus.SerializablePluginMethodBinding
import com.salesforce.nimbus.platform.NimbusLogLevel
import com.salesforce.nimbus.platform.NimbusLogger

/**
 * The page's barcode scanner: beginCapture asks for the camera through the permission check, shows
 * the scanner and answers with the first code read or a failure; endCapture cancels the scan.
 */
class BarcodeScannerPlugin(
    private val activity: FragmentActivity,
    private val logger: NimbusLogger?,
) : BindablePlugin {

    /**
     * Name the bound methods are exposed under, also passed as the second argument of each log
     * call.
     */
    override val pluginName: String = "barcodeScanner"

    /**
     * Built once, on first access; beginCapture and endCapture are the only methods bound.
     */
    override val boundMethods: List<PluginMethodBinding<Any>> by lazy {
        listOf(SerializablePluginMethodBinding(::beginCapture), SerializablePluginMethodBinding(::endCapture))
    }

    /**
     * Builds the scanner shown for each capture.
     */
    var scannerFragmentFactory: () -> NimbusBarcodeScannerFragment = { CameraBarcodeScannerFragment() }

    /**
     * Set by setPermissionCheck; while null, beginCapture opens the scanner without asking for the
     * camera.
     */
    private var permissionCheck: ((Array<String>?, String?, () -> Unit) -> Unit)? = null
    /**
     * Fragment of the latest capture; endCapture cancels it, and dismiss clears it only if it is
     * still that fragment.
     */
    private var scanner: NimbusBarcodeScannerFragment? = null

    fun setPermissionCheck(check: (Array<String>?, String?, () -> Unit) -> Unit) {
        permissionCheck = check
    }

    fun beginCapture(options: BarcodeScannerOptions?, callback: (Barcode?, BarcodeScannerFailure?) -> Unit) {
        val start = { showScanner(options, callback) }
        // invoke returns Unit, never null, so the elvis branch runs start only when no check is
        // set; otherwise the check decides whether and when start runs.
        permissionCheck?.invoke(arrayOf(Manifest.permission.CAMERA), null, start) ?: start()
    }

    fun endCapture() {
        // Does nothing when no scanner is current.
        scanner?.cancelScanningSession()
    }

    private fun showScanner(options: BarcodeScannerOptions?, callback: (Barcode?, BarcodeScannerFailure?) -> Unit) {
        val fragment = scannerFragmentFactory()
        fragment.scannerOptions = options
        // dismiss says whether to remove the fragment; only the first barcode reaches the
        // callback, and an empty list gives a null barcode with no failure.
        fragment.onScannerSuccess = { barcodes, dismiss ->
            if (dismiss) dismiss(fragment)
            logger?.log(NimbusLogLevel.DEBUG, pluginName, "Scanned ${barcodes.size} code(s)")
            callback(barcodes.firstOrNull(), null)
        }
        // The failure is passed through as given; when it is null, the callback receives two
        // nulls.
        fragment.onScannerError = { failure, dismiss ->
            if (dismiss) dismiss(fragment)
            logger?.log(NimbusLogLevel.ERROR, pluginName, "Scan failed: ${failure?.code}")
            callback(null, failure)
        }
        // Replaces any earlier reference without cancelling it, so endCapture reaches only the
        // newest scanner.
        scanner = fragment
        // commitNow attaches the fragment synchronously, so it is added before
        // startScanningSession runs.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, SCANNER_TAG)
            .commitNow()
        fragment.startScanningSession()
    }

    /**
     * The identity check keeps a newer capture's scanner when an older fragment is dismissed.
     */
    private fun dismiss(fragment: NimbusBarcodeScannerFragment) {
        if (scanner === fragment) scanner = null
        // Skips removal for a fragment not added; commitAllowingStateLoss lets removal run even
        // after the activity has saved its state.
        if (fragment.isAdded) {
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Tag the scanner fragment is added under in the fragment manager.
         */
        const val SCANNER_TAG = "NimbusBarcodeScanner"
    }
}
