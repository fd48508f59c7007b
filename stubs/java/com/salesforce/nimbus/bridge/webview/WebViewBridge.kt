// Stand-in for the web-bridge core's WebView bridge (com.salesforce.nimbus.bridge.webview.bridge),
// written from the app's callers: plug-ins bound in the block are offered to the page, which calls a
// bound method by plug-in name, method name and a JSON array of arguments.
package com.salesforce.nimbus.bridge.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.salesforce.nimbus.BindablePlugin
import org.json.JSONArray

class WebViewBridge internal constructor() {
    private val plugins = LinkedHashMap<String, BindablePlugin>()

    fun bind(plugin: BindablePlugin) {
        plugins[plugin.pluginName] = plugin
    }

    @JavascriptInterface
    fun invoke(pluginName: String, methodName: String, argsJson: String): String {
        val method = plugins[pluginName]?.boundMethods?.firstOrNull { it.name == methodName }
            ?: return "null"
        val array = JSONArray(argsJson)
        val args = (0 until array.length()).map { if (array.isNull(it)) null else array.get(it) }
        return JSONArray(listOf(method.call(args))).get(0).toString()
    }
}

fun WebView.bridge(block: WebViewBridge.() -> Unit): WebViewBridge {
    val bridge = WebViewBridge().apply(block)
    addJavascriptInterface(bridge, "_nimbus")
    return bridge
}
