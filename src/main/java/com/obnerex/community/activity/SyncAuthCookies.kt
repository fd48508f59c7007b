package com.obnerex.community.activity

import com.obnerex.community.service.asReducedUserAccount
import com.obnerex.community.service.setSidCookies
import com.salesforce.androidsdk.accounts.UserAccount

/**
 * Writes the signed-in account's session (sid) cookies into the WebView cookie store; false when
 * none were written.
 */
internal suspend fun syncAuthCookies(userAccount: UserAccount): Boolean =
    setSidCookies(userAccount.asReducedUserAccount())
