package com.obnerex.community.model

import android.os.Bundle
import com.salesforce.androidsdk.accounts.UserAccount

sealed class User(val userAccountId: String, val bundle: Bundle) {
    /**
     * The SDK account the stored bundle describes; a guest has none.
     */
    val userAccount: UserAccount? get() = if (this is LoggedIn) UserAccount(bundle) else null

    data class LoggedIn(val id: String, val info: Bundle) : User(id, info)
    /**
     * Guest is a single shared object with account id "guest" and an empty bundle.
     */
    object Guest : User("guest", Bundle())
}
