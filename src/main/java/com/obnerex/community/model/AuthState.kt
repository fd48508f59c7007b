/*
 * The user's sign-in state, including the time while logging out.
 */
package com.obnerex.community.model

enum class AuthState {
    IsLoggedIn,
    NotLoggedIn,
    LoggingOut
}
