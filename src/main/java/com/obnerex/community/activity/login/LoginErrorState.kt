package com.obnerex.community.activity.login

/**
 * Why a sign-in failed, as the login WebView's URLs show it. The name is the error text of the
 * NativeLoginError marker.
 */
enum class LoginErrorState {
    /** The user refused the connected app (OAuth error access_denied). */
    AccessDenied,

    /** Any other OAuth error sent back on the callback URL. */
    OAuthError,

    /** The community sent the login page to its error page. */
    CommunityErrorPage
}
