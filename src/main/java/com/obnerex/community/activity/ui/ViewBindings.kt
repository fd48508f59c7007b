/*
 * Top-level data-binding adapters that layouts call with attribute values, turning booleans,
 * nullable models and dimensions into visibility, alpha fades, text and layout params. They share
 * no state, and each call changes only the view it is given. The adapters that take nullable
 * values leave the view unchanged when that value is null.
 */
package com.obnerex.community.activity.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.BindingAdapter
import com.obnerex.community.l10n.R
import com.obnerex.community.webview.WebkitManager
import com.salesforce.obnerex.facade.api.UrlDefaultBehaviorCompat

/**
 * Set visibility [View]
 */
@BindingAdapter("android:visibility")
fun setVisibility(view: View, value: Boolean) {
    // False maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
    view.visibility = if (value) View.VISIBLE else View.GONE
}

@BindingAdapter("fadeVisibility")
fun setFadeVisibility(view: View, shouldShow: Boolean) {
    // Stops any fade still running, so the new fade starts from the state set below rather than
    // partway through the old one.
    view.animate().cancel()
    if (shouldShow) {
        view.visibility = View.VISIBLE
        // Starting at fully transparent makes the fade-in run the whole range from 0 to 1, even if
        // the view was already showing.
        view.alpha = 0f
        view.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.alpha = 1f
            }
        })
    } else {
        view.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Alpha goes back to 1 once the view is hidden, so a later plain visibility change
                // shows it opaque.
                view.alpha = 1f
                view.visibility = View.GONE
            }
        })
    }
}

@BindingAdapter("invalidWebkitVersion")
fun setInvalidWebKitVersion(view: TextView, version: WebkitManager.Version.Invalid?) {
    if (version != null) {
        // A missing current version is shown as "0" in the message.
        val current = version.version ?: "0"
        val message = view.context.getString(R.string.webkit_version, version.minVersion, current)
        view.text = message
    }
}

@BindingAdapter("android:layout_marginBottom")
fun setBottomMarginForFab(view: View, dimen: Float) {
    // The cast throws ClassCastException unless the view's parent is a CoordinatorLayout. The
    // float is truncated, so 12.7 becomes 12 px, and setting the params again makes the view
    // request a new layout.
    val params = view.layoutParams as CoordinatorLayout.LayoutParams
    params.bottomMargin = dimen.toInt()
    view.layoutParams = params
}

@BindingAdapter("loadUrl")
fun loadUrl(webView: WebView, url: String?) {
    if(url != null) webView.loadUrl(url)
}

@BindingAdapter("defaultUrlBehavior")
fun setDefaultBehaviorText(view: TextView, defaultBehavior: UrlDefaultBehaviorCompat?){
    if(defaultBehavior == null) return
    // The when has no else branch, so it compiles only while every UrlDefaultBehaviorCompat value
    // is listed; IN_APP_BROWSER and UNRECOGNIZED share the default text.
    val defaultBehaviorText = when (defaultBehavior) {
        UrlDefaultBehaviorCompat.IN_APP_BROWSER, UrlDefaultBehaviorCompat.UNRECOGNIZED -> {
            com.obnerex.community.R.string.default_behavior_default_text
        }
        UrlDefaultBehaviorCompat.WITHIN_APP -> {
            com.obnerex.community.R.string.open_in_app_option
        }
        UrlDefaultBehaviorCompat.EXTERNAL_BROWSER -> {
            com.obnerex.community.R.string.open_external_browser_option
        }
        UrlDefaultBehaviorCompat.IN_APP_BROWSER_SHARED_COOKIES -> {
            com.obnerex.community.R.string.open_internal_browser_option
        }
    }
    view.setText(defaultBehaviorText)
}
