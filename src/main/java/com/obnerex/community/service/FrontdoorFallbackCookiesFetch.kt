/*
 * Sets the front-door cookies for siteUrl with the reduced form of the given SDK account,
 * suspending until they are set. A new NativeFrontdoorManager is built on every call.
 */
package com.obnerex.community.service

import com.salesforce.androidsdk.accounts.UserAccount

internal class FrontdoorFallbackCookiesFetch(
    private val siteUrl: String,
    private val userAccount: UserAccount
) {
    suspend operator fun invoke() {

        val frontdoorManager = NativeFrontdoorManager(
            siteUrl = siteUrl,
            user = userAccount.asReducedUserAccount()
        )
        frontdoorManager.setFrontdoorCookies()
    }
}
