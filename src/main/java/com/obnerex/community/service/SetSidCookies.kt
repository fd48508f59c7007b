/*
 * Builds the session cookies for a signed-in account and writes them into the shared WebView
 * cookie store. setSidCookies checks that the account has an auth token and a community URL. It
 * then collects cookies for that URL and for native menu targets on the same domain, each set
 * coming from setSidCookiesForUri. setCookiesInWebView drops duplicates, sets each cookie, flushes
 * the store and returns true only if every set call succeeded.
 */
package com.obnerex.community.service

import android.webkit.CookieManager
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.navigation.NativeConfig
import com.obnerex.community.uri.domain
import com.obnerex.community.uri.toURI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

/**
 * Returns false without touching the cookie store when the token or URL is missing or nothing was
 * collected.
 */
suspend fun setSidCookies(
    userAccount: ReducedUserAccount,
    logger: Logger = GlobalServices.logger,
    cookieManager: CookieManager = CookieManager.getInstance()
): Boolean {
    val authToken = userAccount.authToken
    if (authToken == null) {
        logger.i("Not setting sid cookies: auth token is null.")
        return false
    }
    val communityUrl = userAccount.communityUrl
    if (communityUrl == null) {
        logger.i("Not setting sid cookies: communityUrl is null.")
        return false
    }

    logger.i("About to set sid cookies.")
    val cookieList = mutableListOf<SetCookie>()
    cookieList.addAll(setSidCookiesForUri(userAccount, communityUrl))
    // A menu target equal to the community URL yields the same entries again; distinct() in
    // setCookiesInWebView drops them.
    cookieList.addAll(addCookiesForNaviItems(userAccount))

    if (cookieList.isEmpty()) {
        logger.i("Not setting sid cookies: there are no cookies to set.")
        return false
    }

    return setCookiesInWebView(cookieList, logger, cookieManager)
}

suspend fun setCookiesInWebView(
    cookieList: List<SetCookie>,
    logger: Logger = GlobalServices.logger,
    cookieManager: CookieManager = CookieManager.getInstance(),
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    markerScope: MarkerScope<GlobalMarker> = GlobalServices.markerScope
): Boolean {
    // map runs eagerly over the whole list, so every cookie is tried even after an earlier
    // failure; all then combines the results, and an empty list gives true.
    val result = cookieList
        .distinct()
        .map { setCookie ->
            val cookieValue = "${setCookie.key}=${setCookie.value}"
            val success = cookieManager.awaitSetCookie(
                url = setCookie.url,
                data = cookieValue,
                dispatcher = dispatcher,
                markerScope = markerScope
            )
            logger.i("${if (success) "Set" else "Failed to set"} cookie ${setCookie.key} for ${setCookie.url}")
            success
        }
        .all { it }

    // The cookies set above are persisted even when some of them failed.
    cookieManager.flush()

    // Short pause after flushing before reporting the result.
    delay(20)

    return result
}

/**
 * Keeps only menu items whose target domain equals the community URL's domain. Items without a
 * domain are skipped, and an error on one item is logged and that item skipped. The result is
 * empty when there is no community URL or no parsed native config.
 */
fun addCookiesForNaviItems(userAccount: ReducedUserAccount): List<SetCookie> {
    val cookieList = mutableListOf<SetCookie>()
    val communityUrl = userAccount.communityUrl ?: return cookieList
    NativeConfig.parsedNativeConfig?.nativeMenuItems()?.forEach { menuItem ->
        val targetUrlDomain = menuItem.targetUrl.domain() ?: return@forEach
        try {
            if (targetUrlDomain == communityUrl.toURI().domain()) {
                val cookiesForUri = setSidCookiesForUri(userAccount, menuItem.targetUrl.toString())
                cookieList.addAll(cookiesForUri)
            }
        } catch (exception: Throwable) {
            GlobalServices.logger.i("Error adding a cookie")
        }
    }

    return cookieList
}

/**
 * Returns an empty list when there is no auth token. Each cookie is added for url and again for
 * host when one is set: with a host and all three optional values the list holds eight entries,
 * with neither it holds one.
 */
fun setSidCookiesForUri(userAccount: ReducedUserAccount, url: String): List<SetCookie> {
    val cookieList = mutableListOf<SetCookie>()
    userAccount.authToken?.let { authToken ->
        val sidCookieToSet = userAccount.additionalOauthValues["sidCookieName"] ?: "sid"

        val setCookie = SetCookie(url, sidCookieToSet, authToken)
        cookieList.add(setCookie)

        userAccount.host?.let {
            val hostSetCookie = SetCookie(it, sidCookieToSet, authToken)
            cookieList.add(hostSetCookie)
        }

        val cookieForClientSrc = userAccount.additionalOauthValues["cookie-clientSrc"]
        if (cookieForClientSrc != null) {
            cookieList.add(SetCookie(url, "clientSrc", cookieForClientSrc))

            userAccount.host?.let {
                val hostSetCookie = SetCookie(it, "clientSrc", cookieForClientSrc)
                cookieList.add(hostSetCookie)
            }
        }

        val cookieForSidClient = userAccount.additionalOauthValues["cookie-sid_Client"]
        if (cookieForSidClient != null) {
            cookieList.add(SetCookie(url, "sid_Client", cookieForSidClient))

            userAccount.host?.let {
                val hostSetCookie = SetCookie(it, "sid_Client", cookieForSidClient)
                cookieList.add(hostSetCookie)
            }
        }

        val cookieForHasSid = userAccount.additionalOauthValues["__Secure-has-sid"]
        if (cookieForHasSid != null) {
            cookieList.add(SetCookie(url, "__Secure-has-sid", cookieForHasSid))

            userAccount.host?.let {
                val hostSetCookie = SetCookie(it, "__Secure-has-sid", cookieForHasSid)
                cookieList.add(hostSetCookie)
            }
        }
    }

    return cookieList
}
