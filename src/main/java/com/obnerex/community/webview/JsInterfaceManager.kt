/*
 * Exposes the given interfaces to a WebView engine and runs every script under the js asset folder
 * in a page. Both steps switch to the main thread, where WebView calls must run.
 */
package com.obnerex.community.webview

import android.annotation.SuppressLint
import com.obnerex.community.interfaces.JsInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Puts the app's interfaces into a WebView, and the app's scripts (assets `js/`) into each page it starts.
 */
class JsInterfaceManager(private val interfaces: List<JsInterface>) {

    @SuppressLint("JavascriptInterface")
    suspend fun injectInterfaces(engine: CommunityWebViewEngine) = withContext(Dispatchers.Main) {
        // Each object is bound under its own jsName, and pages see it only after the next page
        // load.
        interfaces.forEach { engine.addJavascriptInterface(it, it.jsName) }
    }

    suspend fun injectSources(view: CommunityWebView) = withContext(Dispatchers.Main) {
        val assets = view.context.assets
        // Sorting by file name fixes the run order, so 01_a.js runs before 02_b.js; a null listing
        // runs nothing.
        assets.list(SOURCES)?.sorted()?.forEach { name ->
            val source = assets.open("$SOURCES/$name").bufferedReader().use { it.readText() }
            // Results are discarded, and each script runs against whatever page is loaded at that
            // moment.
            view.evaluateJavascript(source, null)
        }
    }

    private companion object {
        const val SOURCES = "js"
    }
}
