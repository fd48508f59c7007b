/*
 * Push icon in six densities; only xxxHigh is required, the rest may be null.
 */
package com.salesforce.mysalesforce.facade.api

interface BrandingPushIconCompat {
    val low: MediaAssetCompat?
    val medium: MediaAssetCompat?
    val high: MediaAssetCompat?
    val xHigh: MediaAssetCompat?
    val xxHigh: MediaAssetCompat?
    val xxxHigh: MediaAssetCompat
}
