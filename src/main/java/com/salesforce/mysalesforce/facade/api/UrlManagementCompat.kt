/*
 * URL lists for web view, in-app, external and shared-cookie browsers, plus a default behaviour.
 */
package com.salesforce.mysalesforce.facade.api

interface UrlManagementCompat {
    val webViewUrls: List<String>
    val inAppBrowserUrls: List<String>
    val externalBrowserUrls: List<String>
    val inAppSharedCookieBrowserUrls: List<String>
    val defaultBehavior: UrlDefaultBehaviorCompat
}
