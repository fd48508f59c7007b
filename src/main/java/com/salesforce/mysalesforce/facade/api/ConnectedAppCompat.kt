/*
 * Connected-app client settings: consumer key, redirect URI, scopes and a browser-authentication
 * flag.
 */
package com.salesforce.mysalesforce.facade.api

interface ConnectedAppCompat {
    val consumerKey: String
    val redirectUri: String
    val scopes: List<String>
    val enableNativeBrowserAuthentication: Boolean
}
