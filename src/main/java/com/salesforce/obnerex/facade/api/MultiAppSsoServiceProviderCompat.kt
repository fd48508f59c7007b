/*
 * Multi-app SSO service provider; both icons may be null, other fields never are.
 */
package com.salesforce.obnerex.facade.api

interface MultiAppSsoServiceProviderCompat {
    val name: String
    val icon: MediaAssetCompat?
    val serviceIcon: MultiAppSsoServiceProviderIconCompat?
    val consumerKey: String
    val redirectUri: String
    val scheme: String
}
