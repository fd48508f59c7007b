package com.obnerex.community.service

/**
 * Removes cookies from the WebView's cookie store.
 */
interface ClearCookiesManager {
    /** Cookies without an expiry (the browser session's cookies). */
    suspend fun clearSessionCookies()

    suspend fun clearAllCookies()

    /** The named cookies, each for its URL. */
    suspend fun clearCookies(cookies: List<SetCookie>)

    /** Cookies the app set for pages shown in the in-app browser that shares the app's cookies. */
    suspend fun clearASAppSharedCookies()
}
