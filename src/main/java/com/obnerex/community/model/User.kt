package com.obnerex.community.model

import android.os.Bundle

sealed class User(val userAccountId: String, val bundle: Bundle) {
    data class LoggedIn(val id: String, val info: Bundle) : User(id, info)
    /**
     * Guest is a single shared object with account id "guest" and an empty bundle.
     */
    object Guest : User("guest", Bundle())
}
