package com.obnerex.community.webview

import android.content.Context
import android.webkit.WebView

/**
 * The app's WebView; remembers whether it was destroyed.
 */
open class CommunityWebView(context: Context) : WebView(context) {
    var isDestroyed = false
        private set

    override fun destroy() {
        isDestroyed = true
        super.destroy()
    }
}
