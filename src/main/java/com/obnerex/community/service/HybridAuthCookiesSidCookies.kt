/*
 * Sets the sid cookies for the SDK's current account, reduced to the fields the cookies need, and
 * returns whether setSidCookies succeeded.
 */
package com.obnerex.community.service

internal class HybridAuthCookiesSidCookies(private val communityUserManager: CommunityUserManager) {
    suspend operator fun invoke(): Boolean {
        val account = communityUserManager.sdkManager.userAccountManager.currentUser
        return setSidCookies(userAccount = account.asReducedUserAccount())
    }
}
