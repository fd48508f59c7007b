/*
 * Holds up to six optional media assets, one for each size tier from low through xxxHigh, exposed
 * through the icon interface.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.MediaAssetCompat
import com.salesforce.mysalesforce.facade.api.MultiAppSsoServiceProviderIconCompat

/**
 * Every tier defaults to null, so callers can pass only the tiers they have, and readers must
 * handle missing tiers.
 */
internal data class PublisherMultiAppSsoServiceProviderIconCompat(
    override val low: MediaAssetCompat? = null,
    override val medium: MediaAssetCompat? = null,
    override val high: MediaAssetCompat? = null,
    override val xHigh: MediaAssetCompat? = null,
    override val xxHigh: MediaAssetCompat? = null,
    override val xxxHigh: MediaAssetCompat? = null
) : MultiAppSsoServiceProviderIconCompat
