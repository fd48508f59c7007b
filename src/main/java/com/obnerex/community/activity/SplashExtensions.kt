package com.obnerex.community.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.obnerex.community.activity.model.Experience
import com.obnerex.community.app.GlobalServices
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * How long the splash may stay: the first tab's load gets at most [cumulativeTimeoutMs].
 */
object SPLASH_TIMING {
    const val cumulativeTimeoutMs = 10_000L
}

private const val WEBVIEW_PACKAGE = "com.google.android.webview"

/**
 * Shows the splash over the content until the content is ready, or for at most
 * [SPLASH_TIMING.cumulativeTimeoutMs]. An invalid WebView shows its panel instead.
 */
fun CommunitiesWebviewActivity.startSplash() {
    val version = GlobalServices.webKitManager.version(WebView(this))
    if (version is com.obnerex.community.webview.WebkitManager.Version.Invalid) {
        viewModel.invalidWebkitVersion.value = version
        viewModel.experience.value = Experience.InvalidWebKit
        return
    }
    viewModel.experience.value = Experience.Splash
    launch {
        withTimeoutOrNull(SPLASH_TIMING.cumulativeTimeoutMs) { awaitContent() }
        if (viewModel.experience.value == Experience.Splash) {
            viewModel.experience.value = Experience.SplashDismissed
        }
    }
}

/**
 * Opens the store page of Android System WebView, or its web page when no store app is present.
 */
fun openWebkitOnPlayStore(activity: CommunitiesWebviewActivity?) {
    activity ?: return
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$WEBVIEW_PACKAGE")))
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$WEBVIEW_PACKAGE"))
        )
    }
}
