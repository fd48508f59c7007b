/*
 * Holds a push icon as MediaAssetCompat values exposed through BrandingPushIconCompat, where only
 * xxxHigh must be given.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.BrandingPushIconCompat
import com.salesforce.mysalesforce.facade.api.MediaAssetCompat

/**
 * Every level except xxxHigh defaults to null, so a caller can build one from the xxxHigh asset
 * alone.
 */
internal data class PublisherBrandingPushIconCompat(
    override val low: MediaAssetCompat? = null,
    override val medium: MediaAssetCompat? = null,
    override val high: MediaAssetCompat? = null,
    override val xHigh: MediaAssetCompat? = null,
    override val xxHigh: MediaAssetCompat? = null,
    override val xxxHigh: MediaAssetCompat
) : BrandingPushIconCompat
