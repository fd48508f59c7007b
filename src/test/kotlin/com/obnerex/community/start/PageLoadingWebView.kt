package com.obnerex.community.start

import android.content.pm.PackageInfo
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowWebView

/**
 * The host's WebView as a device has it: Android System WebView of a current version is installed, and a load starts
 * the page, so the client hears of it (onPageStarted and the rest, on the main looper), and follows the server's redirect. Robolectric's own WebView
 * names no installed package and only records the URL.
 */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
    @RealObject
    private lateinit var view: WebView

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadUrl(url, additionalHttpHeaders)
        // A server's redirect is followed, unless the client takes it over (as the sign-in screen takes its callback).
        redirectOf(url)?.let { next ->
            @Suppress("DEPRECATION")
            if (webViewClient?.shouldOverrideUrlLoading(view, next) != true) view.loadUrl(next)
        }
    }

    private fun redirectOf(url: String): String? = runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            connection.getHeaderField("Location")?.takeIf { connection.responseCode in 300..399 }?.let { URI(url).resolve(it).toString() }
        } finally {
            connection.disconnect()
        }
    }.getOrNull()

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
