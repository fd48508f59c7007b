/*
 * Converts multi-app SSO service providers and their six-density service icons between protobuf
 * messages and compat objects. The provider's strings are copied as they are; its single icon goes
 * through the MediaAsset conversions, and the service icon through the icon pair below, which uses
 * MediaAsset for each density. Each asProto starts from an empty builder, so the result holds only
 * the fields this code sets.
 */
package com.salesforce.obnerex.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.mobile.publisher.facade.v4.serviceIconOrNull
import com.salesforce.mysalesforce.facade.api.protobuf.compat.asCompat
import com.salesforce.mysalesforce.facade.api.protobuf.compat.asProto
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherMultiAppSsoServiceProviderIconCompat
import com.salesforce.obnerex.facade.api.MultiAppSsoServiceProviderCompat
import com.salesforce.obnerex.facade.api.MultiAppSsoServiceProviderIconCompat
import com.salesforce.obnerex.facade.api.protobuf.data.PublisherMultiAppSsoServiceProviderCompat

/**
 * Unset icons and densities become null, and null ones are left unset on the way back.
 */
fun FacadeV4.MultiAppSsoServiceProvider.asCompat(): MultiAppSsoServiceProviderCompat =
    PublisherMultiAppSsoServiceProviderCompat(
        name = name,
        icon = if (hasIcon()) icon.asCompat() else null,
        serviceIcon = serviceIconOrNull?.asCompat(),
        consumerKey = consumerKey,
        redirectUri = redirectUri,
        scheme = scheme
    )

/**
 * Strings are set unconditionally: they are non-null in the compat type, and protobuf setters
 * reject null.
 */
fun MultiAppSsoServiceProviderCompat.asProto(): FacadeV4.MultiAppSsoServiceProvider =
    FacadeV4.MultiAppSsoServiceProvider.newBuilder()
        .setName(name)
        .setConsumerKey(consumerKey)
        .setRedirectUri(redirectUri)
        .setScheme(scheme)
        .apply {
            this@asProto.icon?.let { setIcon(it.asProto()) }
            this@asProto.serviceIcon?.let { setServiceIcon(it.asProto()) }
        }
        .build()

/**
 * Each density is checked with its has-method first, because the plain getter returns a default
 * instance for an unset field.
 */
fun FacadeV4.MultiAppSsoServiceProviderIcon.asCompat(): MultiAppSsoServiceProviderIconCompat =
    PublisherMultiAppSsoServiceProviderIconCompat(
        if (hasLow()) low.asCompat() else null,
        if (hasMedium()) medium.asCompat() else null,
        if (hasHigh()) high.asCompat() else null,
        if (hasXHigh()) xHigh.asCompat() else null,
        if (hasXxHigh()) xxHigh.asCompat() else null,
        if (hasXxxHigh()) xxxHigh.asCompat() else null
    )

/**
 * Each non-null density is converted and set, so a round trip keeps the same set of densities
 * present.
 */
fun MultiAppSsoServiceProviderIconCompat.asProto(): FacadeV4.MultiAppSsoServiceProviderIcon =
    FacadeV4.MultiAppSsoServiceProviderIcon.newBuilder().apply {
        this@asProto.low?.let { setLow(it.asProto()) }
        this@asProto.medium?.let { setMedium(it.asProto()) }
        this@asProto.high?.let { setHigh(it.asProto()) }
        this@asProto.xHigh?.let { setXHigh(it.asProto()) }
        this@asProto.xxHigh?.let { setXxHigh(it.asProto()) }
        this@asProto.xxxHigh?.let { setXxxHigh(it.asProto()) }
    }.build()
