package com.obnerex.community.sharedcookie

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports each page's loading and loaded state (location and title) and whether back and
 * forward can be followed.
 */
class SharedCookieWebViewClient(private val viewModel: SharedCookieViewModel) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        viewModel.setStateLoad(url)
        updateHistory(view)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        viewModel.setStateSuccess(url, view.title)
        updateHistory(view)
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        updateHistory(view)
    }

    private fun updateHistory(view: WebView) {
        viewModel.canGoBack.value = view.canGoBack()
        viewModel.canGoForward.value = view.canGoForward()
    }
}
