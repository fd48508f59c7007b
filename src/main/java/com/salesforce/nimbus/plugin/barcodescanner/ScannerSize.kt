/*
 * Defines five scanner sizes, serialized by kotlinx.serialization under their constant names.
 */
package com.salesforce.nimbus.plugin.barcodescanner

import kotlinx.serialization.Serializable

@Serializable
enum class ScannerSize {
    SMALL,
    MEDIUM,
    LARGE,
    XLARGE,
    FULLSCREEN
}
