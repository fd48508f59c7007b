package com.salesforce.nimbus.plugin.barcodescanner

import kotlinx.serialization.Serializable

/**
 * A scanned code: its symbology and the text it holds.
 */
@Serializable
data class Barcode(val type: String, val value: String)
