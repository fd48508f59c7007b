/*
 * Stores bold and regular font names for FontsCompat; either may be null.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.securitySdk.FontsCompat

data class PublisherFontsCompat(override val bold: String?,
                                override val regular: String?) : FontsCompat
