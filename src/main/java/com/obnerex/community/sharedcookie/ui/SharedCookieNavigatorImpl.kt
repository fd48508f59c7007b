package com.obnerex.community.sharedcookie.ui

import android.app.Activity
import android.webkit.WebView

/**
 * Follows the WebView's history; back on the first page closes the browser.
 */
class SharedCookieNavigatorImpl(
    private val activity: Activity,
    private val webView: WebView,
) : SharedCookieNavigator {

    override fun goBack() {
        if (webView.canGoBack()) webView.goBack() else activity.finish()
    }

    override fun goForward() {
        if (webView.canGoForward()) webView.goForward()
    }
}
