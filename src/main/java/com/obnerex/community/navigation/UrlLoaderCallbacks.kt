package com.obnerex.community.navigation

import java.net.URI

/**
 * Waits for the page's loading stages, as the tab's bridge reports them.
 */
interface UrlLoaderAwaitLoadedCallback {
    suspend fun awaitBootstrapped(): String?
    suspend fun awaitJSReady()
    suspend fun awaitVisuallyReady()
}

/**
 * Loads into the tab's WebView.
 */
interface WebViewUrlLoader {
    suspend fun loadUrl(url: URI)
    suspend fun openRecord(pageRef: String)
}

/**
 * The bridge's side of a load: its loading stages, reset before each new load.
 */
interface UrlLoaderCallback {
    suspend fun reset()
    suspend fun awaitBootstrapped(): String?
    suspend fun awaitVisuallyReady()
    suspend fun awaitJSReady()
}
