/*
 * Groups optional event attributes: fields left unset stay null, and isError defaults to false.
 */
package com.obnerex.community.ailtn

data class AiltnEventAttributes(
    val isUserLoggedIn: Boolean? = null,
    val errorReason: String? = null,
    val errorCode: String? = null,
    val networkSpeed: String? = null,
    val networkStatus: String? = null,
    val isError: Boolean = false
)
