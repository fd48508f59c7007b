package com.obnerex.community.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Links on the login page that the WebView cannot load (mail, phone, text message) are handed to the
 * system; every other URL, the sign-in callback included, stays with the login WebView.
 */
class OverrideLoginUrlLoadingManager(private val activity: Activity) {

    /**
     * True when the link was handed to the system and the WebView must not load it.
     */
    fun shouldOverrideUrlLoading(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme?.lowercase() !in SYSTEM_SCHEMES) return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    private companion object {
        val SYSTEM_SCHEMES = setOf("mailto", "tel", "sms")
    }
}
