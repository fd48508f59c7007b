// Stand-in for the web-bridge core's WebView bridge (com.salesforce.nimbus.bridge.webview.bridge),
// written from the app's callers: plug-ins bound in the block are offered to the page, which calls a
// bound method by plug-in name, method name and a JSON array of arguments (a callback given as the
// name of the page's function); the method runs on the main thread, and a callback's answer
// calls that function in the page with the answer's JSON.
package com.salesforce.nimbus.bridge.webview

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.salesforce.nimbus.BindablePlugin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray

class WebViewBridge internal constructor(private val webView: WebView) {
    private val plugins = LinkedHashMap<String, BindablePlugin>()
    private val main = Handler(Looper.getMainLooper())

    fun bind(plugin: BindablePlugin) {
        plugins[plugin.pluginName] = plugin
    }

    @JavascriptInterface
    fun invoke(pluginName: String, methodName: String, argsJson: String) {
        val method = plugins[pluginName]?.boundMethods?.firstOrNull { it.name == methodName } ?: return
        main.post {
            // A call the method can't take is logged, as the page's other errors are.
            runCatching {
                method.call(Json.parseToJsonElement(argsJson).jsonArray) { function, answer ->
                    val script = "window[${JsonPrimitive(function)}](${answer.joinToString(",")})"
                    main.post { webView.evaluateJavascript(script, null) }
                }
            }.onFailure { Log.e("WebViewBridge", "$pluginName.$methodName($argsJson) failed", it) }
        }
    }
}

fun WebView.bridge(block: WebViewBridge.() -> Unit): WebViewBridge {
    val bridge = WebViewBridge(this).apply(block)
    addJavascriptInterface(bridge, "_nimbus")
    return bridge
}
