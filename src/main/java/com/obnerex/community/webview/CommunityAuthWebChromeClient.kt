package com.obnerex.community.webview

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client of the login WebView: file inputs go through [fileChooserManager], and the
 * activity's permission and file results are forwarded to it.
 */
class CommunityAuthWebChromeClient(
    private val fileChooserManager: FileChooserManager
) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean = fileChooserManager.showFileChooser(filePathCallback, fileChooserParams)

    fun handlePermissionsResult(requestCode: Int, grantResults: IntArray) {
        fileChooserManager.onPermissionsResult(requestCode, grantResults)
    }

    fun onImageFileSelected(resultCode: Int, intent: Intent?) {
        fileChooserManager.onImageFileSelected(resultCode, intent)
    }
}
