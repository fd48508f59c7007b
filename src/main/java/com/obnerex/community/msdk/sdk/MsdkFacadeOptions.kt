package com.obnerex.community.msdk.sdk

import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.obnerex.facade.api.FacadeCompat

/**
 * Gives the SDK the facade's connected app (consumer key, OAuth callback URL, scopes), which its
 * login options are built from. Runs while the SDK manager is being set up, so it reads nothing
 * else of the manager.
 */
fun bindMsdkFacadeOptions(facade: FacadeCompat, sdk: SalesforceSDKManager) {
    val connectedApp = facade.connectedApp
    sdk.setConnectedApp(connectedApp.consumerKey, connectedApp.redirectUri, connectedApp.scopes)
}
