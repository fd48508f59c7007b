package com.obnerex.community.sharedcookie

import android.webkit.WebChromeClient

/**
 * The browser's chrome client: the WebView's own handling of dialogs, titles and progress.
 */
class SharedCookieWebChromeClient : WebChromeClient()
