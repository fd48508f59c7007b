/*
 * Converts a branding loading screen between the protobuf message and the compat logo type, one
 * density at a time, using each logo's own asCompat and asProto.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingLoadingScreen
import com.salesforce.mysalesforce.facade.api.BrandingLogoCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherBrandingLogoCompat

/**
 * Every density is read with its plain getter, so an unset protobuf field comes through as that
 * message's default instance rather than as null.
 */
fun BrandingLoadingScreen.asCompat(): BrandingLogoCompat {
    return PublisherBrandingLogoCompat(
        low.asCompat(),
        medium.asCompat(),
        high.asCompat(),
        xHigh.asCompat(),
        xxHigh.asCompat(),
        xxxHigh.asCompat()
    )
}

/**
 * The five lower densities are set only when present, so a null leaves that field unset in the
 * message; xxxHigh goes to setXxxHigh with no null check.
 */
fun BrandingLogoCompat.asProto(): BrandingLoadingScreen = BrandingLoadingScreen.newBuilder().apply {
    this@asProto.low?.let { setLow(it.asProto()) }
    this@asProto.medium?.let { setMedium(it.asProto()) }
    this@asProto.high?.let { setHigh(it.asProto()) }
    this@asProto.xHigh?.let { setXHigh(it.asProto()) }
    this@asProto.xxHigh?.let { setXxHigh(it.asProto()) }
    setXxxHigh(this@asProto.xxxHigh.asProto())
}.build()
