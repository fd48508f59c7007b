/*
 * Converts Branding between its protobuf message and the BrandingCompat view, handing the loading
 * screen and push icon to their own asCompat and asProto extensions.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.Branding
import com.salesforce.mysalesforce.facade.api.BrandingCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherBrandingCompat

fun Branding.asCompat(): BrandingCompat = PublisherBrandingCompat(loadingScreen.asCompat(), pushIcon.asCompat())

fun BrandingCompat.asProto(): Branding = Branding.newBuilder()
    .setLoadingScreen(loadingScreen.asProto())
    .setPushIcon(pushIcon.asProto())
    .build()
