package com.obnerex.community.start

import android.content.pm.PackageInfo
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowWebView

/**
 * The host's WebView as a device has it: Android System WebView of a current version is installed, and a load starts
 * the page, so the client hears of it (onPageStarted and the rest, on the main looper). Robolectric's own WebView
 * names no installed package and only records the URL.
 */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadUrl(url, additionalHttpHeaders)
    }

    companion object {
        init {
            resetWebView()
        }

        @JvmStatic
        @Resetter
        fun resetWebView() = setCurrentWebViewPackage(
            PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "135.0.7049.111" }
        )
    }
}
