package com.obnerex.community.webview

/**
 * [main]: the tab's WebView is the main one (bootstrap and AILTN); [enhancedDownloads]: the ENHANCED_DOWNLOADS flag.
 */
data class WebViewEngineConfig(val main: Boolean, val enhancedDownloads: Boolean)
