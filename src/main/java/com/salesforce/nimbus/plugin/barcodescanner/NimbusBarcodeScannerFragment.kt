package com.salesforce.nimbus.plugin.barcodescanner

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

open class NimbusBarcodeScannerFragment : Fragment() {
    /**
     * BarcodeScannerOptions specific to this platform
     */
    var scannerOptions: BarcodeScannerOptions? = null

    /**
     * Event handler for scanner successes
     */
    var onScannerSuccess: ((Array<Barcode?>, Boolean) -> Unit)? = null

    /**
     * Event handler for scanner failures
     */
    var onScannerError: ((BarcodeScannerFailure?, Boolean) -> Unit)? = null

    /**
     * Posted work runs on the UI thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * Submit the [results] from scanning session. If a [failure] is supplied
     * this method will call [onScannerError], otherwise [onScannerSuccess]
     * callback will be called. If [dismissScanner] is true, dismiss the scanner UI.
     */
    fun submitResults(results: Array<Barcode?>, failure: BarcodeScannerFailure? = null, dismissScanner: Boolean = false) {
        // A non-null failure wins: results are dropped and only the error handler runs. If the
        // chosen handler is unset, nothing happens.
        if (failure != null) {
            onScannerError?.invoke(failure, dismissScanner)
        } else {
            onScannerSuccess?.invoke(results, dismissScanner)
        }
    }

    /**
     * Start scanner session
     */
    open fun startScanningSession() { }
    
    /**
     * Public method called to cancel a scanning session. A [BarcodeScannerFailure]
     * will be provided to [onScannerError]
     */
    open fun cancelScanningSession() {
        // When the fragment is detached, context is null and cancelling does nothing; no error
        // callback fires.
        context?.let {
            submitResults(arrayOf(), BarcodeScannerFailure.userDismissed(it), true)
        }
    }
}
