package com.obnerex.community.activity.model

/**
 * What the main screen shows: the splash, the content once the splash is dismissed, or the panel
 * asking for a newer WebView.
 */
enum class Experience {
    Splash,
    SplashDismissed,
    InvalidWebKit,
}
