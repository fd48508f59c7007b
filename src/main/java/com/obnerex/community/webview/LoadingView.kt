/*
 * Detaches the engine from any current parent, because a view with a parent cannot be added again.
 * It then nests the engine in a newly inflated loading overlay.
 */
package com.obnerex.community.webview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obnerex.community.databinding.WebviewLoadingOverlayBinding

/**
 * The tab's root view: the WebView inside the loading overlay's frame.
 */
fun CommunityWebViewEngine.wrapInLoadingView(): View {
    (parent as? ViewGroup)?.removeView(this)
    val overlay = WebviewLoadingOverlayBinding.inflate(LayoutInflater.from(context))
    // Index 0 puts the WebView beneath the overlay's own children, so those draw on top of it.
    overlay.root.addView(
        this,
        0,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
    return overlay.root
}
