package com.obnerex.community.webview

import android.content.Context
import androidx.webkit.WebViewCompat

/**
 * Checks that the device's WebView is new enough for the community site. The answer is kept until
 * [reset].
 */
class WebkitManager {

    sealed class Version {
        data class Valid(val version: String) : Version()

        /**
         * [version] is null when the device has no WebView package.
         */
        data class Invalid(val minVersion: String, val version: String?) : Version()
    }

    private var checked: Version? = null

    fun reset() {
        checked = null
    }

    fun version(context: Context): Version = checked ?: check(context).also { checked = it }

    private fun check(context: Context): Version {
        val version = WebViewCompat.getCurrentWebViewPackage(context)?.versionName
        val major = version?.substringBefore('.')?.toIntOrNull()
        return if (major != null && major >= MIN_MAJOR_VERSION) {
            Version.Valid(version)
        } else {
            Version.Invalid(MIN_MAJOR_VERSION.toString(), version)
        }
    }

    companion object {
        const val MIN_MAJOR_VERSION = 90
    }
}
