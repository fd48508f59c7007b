/*
 * Failure the barcode scanner reports to the page; it is serializable with a code and message, and
 * userDismissed builds the dismissal failure, prefixing the message with the context's package
 * name.
 */
package com.salesforce.nimbus.plugin.barcodescanner

import android.content.Context
import com.salesforce.nimbus.platform.NimbusPluginFailure
import kotlinx.serialization.Serializable

@Serializable
data class BarcodeScannerFailure(
    override var code: String,
    override var message: String,
) : NimbusPluginFailure(code, message) {
    companion object {
        const val USER_DISMISSED_SCANNER = "USER_DISMISSED_SCANNER"

        fun userDismissed(context: Context): BarcodeScannerFailure =
            BarcodeScannerFailure(USER_DISMISSED_SCANNER, "${context.packageName}: the user dismissed the scanner")
    }
}
