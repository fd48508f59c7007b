/*
 * Immutable holder returned by Branding.asCompat(); being a data class, two instances with equal
 * logo and push icon compare equal.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.BrandingCompat
import com.salesforce.mysalesforce.facade.api.BrandingLogoCompat
import com.salesforce.mysalesforce.facade.api.BrandingPushIconCompat

internal data class PublisherBrandingCompat(
    override val loadingScreen: BrandingLogoCompat,
    override val pushIcon: BrandingPushIconCompat
) : BrandingCompat
