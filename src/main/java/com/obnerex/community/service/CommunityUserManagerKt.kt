package com.obnerex.community.service

import com.salesforce.androidsdk.accounts.UserAccount

import java.util.concurrent.TimeUnit

/**
 * One hour in milliseconds, 3,600,000.
 */
val USER_REFRESH_TIME = TimeUnit.HOURS.toMillis(1)

internal fun UserAccount.asReducedUserAccount(): ReducedUserAccount {
    return ReducedUserAccount(
        authToken = authToken,
        communityUrl = communityUrl,
        instanceServer = instanceServer,
        additionalOauthValues = additionalOauthValues
    )
}
