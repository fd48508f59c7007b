/*
 * Carries a connected app's consumer key, redirect URI, scope list and native browser
 * authentication flag behind the ConnectedAppCompat interface.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.ConnectedAppCompat

internal data class PublisherConnectedAppCompat(
    override val consumerKey: String,
    override val redirectUri: String,
    override val scopes: List<String>,
    override val enableNativeBrowserAuthentication: Boolean
) : ConnectedAppCompat
