/*
 * Converts push icon branding between the protobuf message and its compat type at six densities,
 * keeping the five lower densities optional in both directions.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon
import com.salesforce.mobile.publisher.facade.v4.highOrNull
import com.salesforce.mobile.publisher.facade.v4.lowOrNull
import com.salesforce.mobile.publisher.facade.v4.mediumOrNull
import com.salesforce.mobile.publisher.facade.v4.xHighOrNull
import com.salesforce.mobile.publisher.facade.v4.xxHighOrNull
import com.salesforce.mysalesforce.facade.api.BrandingPushIconCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherBrandingPushIconCompat

/**
 * The OrNull accessors turn unset low through xxHigh fields into null, while xxxHigh uses the
 * plain getter and so is converted even when unset.
 */
fun BrandingPushIcon.asCompat(): BrandingPushIconCompat {
    return PublisherBrandingPushIconCompat(
        this.lowOrNull?.asCompat(),
        this.mediumOrNull?.asCompat(),
        this.highOrNull?.asCompat(),
        this.xHighOrNull?.asCompat(),
        this.xxHighOrNull?.asCompat(),
        this.xxxHigh.asCompat()
    )
}

fun BrandingPushIconCompat.asProto(): BrandingPushIcon = BrandingPushIcon.newBuilder().apply {
    this@asProto.low?.let { setLow(it.asProto()) }
    this@asProto.medium?.let { setMedium(it.asProto()) }
    this@asProto.high?.let { setHigh(it.asProto()) }
    this@asProto.xHigh?.let { setXHigh(it.asProto()) }
    this@asProto.xxHigh?.let { setXxHigh(it.asProto()) }
    // Here xxxHigh is optional too, so a null leaves it unset, and a later asCompat reads it back
    // as the default message rather than null.
    this@asProto.xxxHigh?.let { setXxxHigh(it.asProto()) }
}.build()
