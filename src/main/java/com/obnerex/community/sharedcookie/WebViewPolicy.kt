package com.obnerex.community.sharedcookie

/**
 * Settings related to the WebView environment where the shared cookie screen is displayed.
 */
data class WebViewPolicy(
    val enableFileAccess: Boolean,
    val enableContentAccess: Boolean,
    val enableGeolocation: Boolean,
    val enableJavaScript: Boolean,
    val mixedContentMode: Int,
    val domStorageEnabled: Boolean,
)
