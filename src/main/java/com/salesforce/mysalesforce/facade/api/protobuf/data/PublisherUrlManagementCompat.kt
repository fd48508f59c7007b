/*
 * Sorts URL strings into four lists by how each should be opened, along with a default behavior
 * value.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.UrlDefaultBehaviorCompat
import com.salesforce.mysalesforce.facade.api.UrlManagementCompat

/**
 * None of the lists can be null, but any of them can be empty, and equality compares list contents
 * in order.
 */
internal data class PublisherUrlManagementCompat(
    override val webViewUrls: List<String>,
    override val inAppBrowserUrls: List<String>,
    override val externalBrowserUrls: List<String>,
    override val inAppSharedCookieBrowserUrls: List<String>,
    override val defaultBehavior: UrlDefaultBehaviorCompat
) : UrlManagementCompat
