/*
 * Suspending wrappers over CookieManager.setCookie, whose result arrives in a callback. The
 * single-cookie form calls setCookie on the given dispatcher, which is the main one by default. On
 * failure it marks SessionCookieFailed with a failed_to_set_cookie error event, then completes a
 * deferred that the caller awaits. The map form sends each non-blank pair through the
 * single-cookie form in turn.
 */
package com.obnerex.community.service

import android.webkit.CookieManager

import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.setEventAttributes

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Appended to secure cookies: valid for the whole site, sent only over HTTPS, and sent on
 * cross-site requests too.
 */
private const val SECURE_COOKIE_EXTRA_DATA = "path=/; secure; SameSite=None"

/**
 * Set a cookie and suspend until the cookie is set.
 */
suspend fun CookieManager.awaitSetCookie(
    url: String,
    data: String,
    isSecure: Boolean = true,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    markerScope: MarkerScope<GlobalMarker> = GlobalServices.markerScope
): Boolean {
    val deferred = CompletableDeferred<Boolean>()
    withContext(dispatcher) {
        // With isSecure false the value still ends in "; ", e.g. "a=1; "; with true it becomes
        // "a=1; path=/; secure; SameSite=None".
        setCookie(url, "$data; " + if (isSecure) SECURE_COOKIE_EXTRA_DATA else "") { success ->
            if (!success) {
                markerScope.markError(GlobalMarker.SessionCookieFailed, {
                    setEventAttributes(
                        buildErrorEvent(GlobalServices.userManager, errorMessage = "failed_to_set_cookie")
                    )
                })
            }
            deferred.complete(success)
        }
    }
    // The await runs after withContext has returned, back on the caller's dispatcher, and suspends
    // until the callback fires.
    return deferred.await()
}

/**
 * Set many cookies and suspend until all cookies are set.
 */
suspend fun CookieManager.awaitSetCookie(
    url: String,
    data: Map<String, String>,
    isSecure: Boolean = true,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    markerScope: MarkerScope<GlobalMarker> = GlobalServices.markerScope
): Boolean {
    // Pairs with a blank key or value are dropped. map sets every remaining pair before all checks
    // the results, so one failure doesn't skip the rest. An empty or all-blank map gives true.
    return data.filterNot { it.key.isBlank() || it.value.isBlank() }
        .map { entry ->
            awaitSetCookie(url, "${entry.key}=${entry.value}", isSecure, dispatcher, markerScope)
        }.all { it }
}
