// Stand-in for the device camera scanner behind the barcode plug-in: the scan reads the code put
// in front of the camera ([codeInFront]); with none there, it waits until the session is cancelled.
package com.salesforce.nimbus.plugin.barcodescanner

class CameraBarcodeScannerFragment : NimbusBarcodeScannerFragment() {
    override fun startScanningSession() {
        val code = codeInFront ?: return
        val type = scannerOptions?.barcodeTypes?.firstOrNull() ?: "qr"
        submitResults(arrayOf(Barcode(type, code)), dismissScanner = true)
    }

    companion object {
        @Volatile
        var codeInFront: String? = null
    }
}
