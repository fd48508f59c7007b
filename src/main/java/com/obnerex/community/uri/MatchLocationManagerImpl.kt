package com.obnerex.community.uri

import android.content.Context
import com.obnerex.community.managers.MatchLocationManager
import com.salesforce.androidsdk.util.AuthConfigUtil
import com.salesforce.obnerex.facade.api.FacadeCompat
import com.salesforce.obnerex.facade.api.UrlDefaultBehaviorCompat
import java.net.URI

/**
 * The URL rules of the app's configuration: the sign-in front door and logout page of the site, then the
 * configured WebView / in-app browser / external browser / shared-cookie browser URL lists, then the site's own
 * pages (within the app), then the configured default behaviour. Links that are not web links (mailto:, tel:, ...)
 * go to the system as they are.
 */
class MatchLocationManagerImpl(
    private val context: Context,
    private val facade: FacadeCompat
) : MatchLocationManager {

    override fun matchLocation(url: String, config: AuthConfigUtil.MyDomainAuthConfig?): Location2 {
        val uri = url.uriOrNull()
        val scheme = uri?.scheme?.lowercase()
        if (uri == null || (scheme != "http" && scheme != "https")) {
            return Location2.Managed.External(url)
        }
        val path = uri.path.orEmpty()
        if (path.endsWith("/secur/frontdoor.jsp") || isLoginPage(url, config)) {
            return Location2.FrontDoor
        }
        if (isSite(uri) && path.endsWith("/secur/logout.jsp")) {
            return Location2.Managed.Logout(uri)
        }
        val absolute = AbsoluteUrlResult.AbsoluteUrl(uri)
        val urls = facade.urlManagement
        return when {
            urls.webViewUrls.any { it.matchesUrlPattern(url) } -> Location2.Managed.WithinApp(absolute)
            urls.inAppSharedCookieBrowserUrls.any { it.matchesUrlPattern(url) } -> Location2.Managed.SharedCookie(absolute)
            urls.inAppBrowserUrls.any { it.matchesUrlPattern(url) } -> Location2.Managed.InAppBrowser(absolute)
            urls.externalBrowserUrls.any { it.matchesUrlPattern(url) } -> Location2.Managed.ExternalBrowser(absolute)
            isSite(uri) -> Location2.Managed.WithinApp(absolute)
            else -> when (urls.defaultBehavior) {
                UrlDefaultBehaviorCompat.WITHIN_APP -> Location2.Managed.WithinApp(absolute, true)
                UrlDefaultBehaviorCompat.IN_APP_BROWSER -> Location2.Managed.InAppBrowser(absolute, true)
                UrlDefaultBehaviorCompat.IN_APP_BROWSER_SHARED_COOKIES -> Location2.Managed.SharedCookie(absolute, true)
                UrlDefaultBehaviorCompat.EXTERNAL_BROWSER,
                UrlDefaultBehaviorCompat.UNRECOGNIZED -> Location2.Managed.ExternalBrowser(absolute, true)
            }
        }
    }

    /**
     * The site's own pages: same host (and port) as one of the configured servers.
     */
    fun isSite(uri: URI): Boolean = facade.servers.any { server ->
        server.url.uriOrNull()?.let { site -> site.domain() == uri.domain() && site.port == uri.port } ?: false
    }

    /**
     * The sign-in page the site's auth configuration names, if any.
     */
    private fun isLoginPage(url: String, config: AuthConfigUtil.MyDomainAuthConfig?): Boolean {
        val loginPage = config?.authConfig?.optJSONObject("LoginPage")?.optString("LoginPageUrl").orEmpty()
        return loginPage.isNotEmpty() && url.substringBefore('?').equals(loginPage.substringBefore('?'), ignoreCase = true)
    }
}
