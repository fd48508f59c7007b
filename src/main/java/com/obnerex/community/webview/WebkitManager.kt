package com.obnerex.community.webview

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.obnerex.community.service.UserManager

/**
 * The WebView settings every tab gets, and the installed WebView's version.
 */
class WebkitManager(private val userManager: Lazy<UserManager>) {

    sealed class Version {
        data class Valid(val version: String) : Version()
        data class Invalid(val version: String?, val minVersion: String) : Version()
    }

    private var version: Version? = null

    /**
     * The installed WebView's version, checked once until [reset].
     */
    fun version(webView: WebView): Version = version ?: run {
        val current = WebView.getCurrentWebViewPackage()?.versionName
        val major = current?.substringBefore('.')?.toIntOrNull()
        (if (major != null && major >= MIN_MAJOR_VERSION) Version.Valid(current) else Version.Invalid(current, MIN_MAJOR_VERSION.toString()))
            .also { version = it }
    }

    fun reset() {
        version = null
    }

    /**
     * Pages run their JavaScript, keep local storage and share the session's cookies.
     */
    fun configure(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    private companion object {
        const val MIN_MAJOR_VERSION = 83
    }
}
