/*
 * Copies connected app settings field for field between the protobuf message and its compat form.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.ConnectedApp
import com.salesforce.mysalesforce.facade.api.ConnectedAppCompat
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherConnectedAppCompat

/**
 * scopesList is copied with toList, so the compat object holds its own list rather than the
 * message's.
 */
fun ConnectedApp.asCompat(): ConnectedAppCompat = PublisherConnectedAppCompat(
    consumerKey, redirectUri, scopesList.toList(), enableNativeBrowserAuthentication
)

/**
 * Generated protobuf string setters throw on null, so consumerKey and redirectUri must be non-null
 * here.
 */
fun ConnectedAppCompat.asProto(): ConnectedApp = ConnectedApp.newBuilder()
    .setConsumerKey(consumerKey)
    .setRedirectUri(redirectUri)
    .addAllScopes(scopes)
    .setEnableNativeBrowserAuthentication(enableNativeBrowserAuthentication)
    .build()
