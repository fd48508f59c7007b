package com.salesforce.nimbus.plugin.barcodescanner

import kotlinx.serialization.Serializable

/**
 * What the page asks the scanner for: the symbologies to look for (any when empty).
 */
@Serializable
data class BarcodeScannerOptions(val barcodeTypes: List<String> = emptyList())
