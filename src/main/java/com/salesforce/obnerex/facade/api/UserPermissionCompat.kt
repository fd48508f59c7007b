package com.salesforce.obnerex.facade.api

interface UserPermissionCompat {
    val type: UserPermissionTypeCompat
    /** The text shown to the user when the app asks for this permission. */
    val description: String?
}
