/*
 * Holds a branding logo as six MediaAssetCompat values named low through xxxHigh, all required,
 * and exposes them through the BrandingLogoCompat interface.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.BrandingLogoCompat
import com.salesforce.mysalesforce.facade.api.MediaAssetCompat

/**
 * As a data class, two logos are equal only when all six assets are equal.
 */
internal data class PublisherBrandingLogoCompat (
    override val low: MediaAssetCompat,
    override val medium: MediaAssetCompat,
    override val high: MediaAssetCompat,
    override val xHigh: MediaAssetCompat,
    override val xxHigh: MediaAssetCompat,
    override val xxxHigh: MediaAssetCompat
) : BrandingLogoCompat
