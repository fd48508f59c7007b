package com.obnerex.community.service

import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.auth.HttpAccess
import com.salesforce.androidsdk.auth.OAuth2

/**
 * Refreshes the current account's access token at its login server with the refresh token, and
 * stores the new token in the account. Blocks: call it off the main thread.
 */
class TokenRefreshServiceImpl(private val sdkManager: SalesforceSDKManager) {

    /**
     * Returns whether the account now holds a fresh token. Without an account or refresh token
     * nothing is sent.
     */
    fun refreshToken(markerScope: MarkerScope<GlobalMarker>): Boolean {
        val accounts = sdkManager.userAccountManager
        val account = accounts.currentUser ?: return false
        val refreshToken = account.refreshToken ?: return false
        return try {
            val response = OAuth2.refreshAuthToken(
                HttpAccess.DEFAULT.okHttpClient,
                account.loginServer,
                sdkManager.loginOptions.oauthClientId,
                refreshToken,
                sdkManager.additionalOauthKeys
            )
            account.updateTokens(response)
            accounts.setCurrentUser(account)
            true
        } catch (e: Exception) {
            markerScope.markError(GlobalMarker.SessionRefreshFailed)
            false
        }
    }
}
