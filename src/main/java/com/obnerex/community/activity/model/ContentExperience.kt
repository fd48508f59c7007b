package com.obnerex.community.activity.model

/**
 * The content built under the splash: one WebView, or native tabs.
 */
enum class ContentExperience {
    SingleWebView,
    NativeNavigation,
}
