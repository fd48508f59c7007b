/*
 * Converts URL-management rules between protobuf and compat form. Reading copies each repeated
 * field into a Kotlin list with toList(); writing appends each list with addAll on a fresh
 * builder, so list order is kept both ways. The default behaviour crosses by constant name: a
 * protobuf UNRECOGNIZED maps to UrlDefaultBehaviorCompat.UNRECOGNIZED, and any other name missing
 * from either enum makes valueOf throw.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.UrlDefaultBehavior
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.UrlManagement
import com.salesforce.mysalesforce.facade.api.UrlDefaultBehaviorCompat
import com.salesforce.mysalesforce.facade.api.UrlManagementCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherUrlManagementCompat

fun UrlManagement.asCompat(): UrlManagementCompat = PublisherUrlManagementCompat(
    webViewUrlsList.toList(),
    inAppBrowserUrlsList.toList(),
    externalBrowserUrlsList.toList(),
    inAppSharedCookieBrowserUrlsList.toList(),
    UrlDefaultBehaviorCompat.valueOf(defaultBehavior.name)
)

fun UrlManagementCompat.asProto(): UrlManagement = UrlManagement.newBuilder()
    .addAllWebViewUrls(webViewUrls)
    .addAllInAppBrowserUrls(inAppBrowserUrls)
    .addAllExternalBrowserUrls(externalBrowserUrls)
    .addAllInAppSharedCookieBrowserUrls(inAppSharedCookieBrowserUrls)
    // UNRECOGNIZED has no number: -1 is one no constant has, so it reads back as UNRECOGNIZED.
    .setDefaultBehaviorValue(
        if (defaultBehavior == UrlDefaultBehaviorCompat.UNRECOGNIZED) -1
        else UrlDefaultBehavior.valueOf(defaultBehavior.name).number
    )
    .build()
