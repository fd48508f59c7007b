/*
 * Implements ClearCookiesManager on the WebView CookieManager, turning its callback API into
 * suspending calls. Every call switches to the main thread and flushes the store after changing
 * it. The two bulk clears also log the callback's result and record a marker.
 * clearASAppSharedCookies derives the cookie name and domains from the current account's extra
 * OAuth values and hands them to clearCookies.
 */
package com.obnerex.community.service

import android.webkit.CookieManager
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.salesforce.androidsdk.app.SalesforceSDKManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The lambda is called on each use, so a different CookieManager can be supplied.
 */
class ClearCookiesManagerImpl(
    private val logger: Logger,
    private val markerScope: MarkerScope<GlobalMarker>,
    private val cookieManager: () -> CookieManager = { CookieManager.getInstance() }
) : ClearCookiesManager {

    override suspend fun clearSessionCookies() {
        val removed = withContext(Dispatchers.Main) {
            val done = CompletableDeferred<Boolean>()
            // The deferred turns the callback into a suspension: await waits without blocking the
            // main thread, and flush runs only after removal has finished.
            cookieManager().removeSessionCookies { done.complete(it) }
            done.await().also { cookieManager().flush() }
        }
        logger.i("Session cookies cleared: $removed")
        markerScope.mark(GlobalMarker.ClearSessionCookies)
    }

    override suspend fun clearAllCookies() {
        val removed = withContext(Dispatchers.Main) {
            val done = CompletableDeferred<Boolean>()
            cookieManager().removeAllCookies { done.complete(it) }
            done.await().also { cookieManager().flush() }
        }
        logger.i("All cookies cleared: $removed")
        markerScope.mark(GlobalMarker.ClearAllCookies)
    }

    /**
     * Each cookie is overwritten by an expired one of the same name, which the store drops.
     */
    override suspend fun clearCookies(cookies: List<SetCookie>) {
        withContext(Dispatchers.Main) {
            // distinct drops equal entries, so each cookie is overwritten once.
            cookies.distinct().forEach { cookie ->
                cookieManager().setCookie(cookie.url, "${cookie.key}=deleted; Expires=Thu, 01 Jan 1970 00:00:00 GMT; path=/")
            }
            // One flush after all writes persists them together.
            cookieManager().flush()
        }
    }

    /**
     * The session cookies the app shares with the current account's lightning, content and
     * Visualforce domains (named by the extra OAuth values the SDK manager asks for).
     */
    override suspend fun clearASAppSharedCookies() {
        // Returns without clearing anything when there is no SDK instance, no current user or no
        // extra values.
        val values = SalesforceSDKManager.getInstance()?.userAccountManager?.currentUser
            ?.additionalOauthValues ?: return
        val sidName = values["sidCookieName"] ?: "sid"
        clearCookies(
            listOf("lightning_domain", "content_domain", "visualforce_domain")
                .mapNotNull { values[it] }
                .map { domain -> SetCookie(if (domain.contains("://")) domain else "https://$domain", sidName, "") }
        )
    }
}
