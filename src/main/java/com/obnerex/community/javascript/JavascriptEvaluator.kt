package com.obnerex.community.javascript

import android.webkit.WebView
import com.obnerex.community.webview.CommunityWebView
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Runs a script in a page and gives back what the page answered.
 */
interface JavascriptEvaluator {
    suspend fun evaluateJavaScript(webView: WebView, js: String): EvaluationResult

    companion object {
        /**
         * The text of the script shipped in the app's assets at [file]'s path; empty when there is none.
         */
        fun getJavascriptAsString(webView: WebView, file: File): String = try {
            webView.context.assets.open(file.path).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            ""
        }
    }
}

/**
 * Evaluates on the main thread and resumes with the page's value: JSON `null` or no value is [EvaluationResult.JavaScript.Empty].
 */
object WebViewJavascriptEvaluator : JavascriptEvaluator {
    override suspend fun evaluateJavaScript(webView: WebView, js: String): EvaluationResult =
        withContext<EvaluationResult>(Dispatchers.Main) {
            if (webView is CommunityWebView && webView.isDestroyed) {
                EvaluationResult.Error.WebViewDestroyed
            } else {
                suspendCancellableCoroutine<EvaluationResult> { continuation ->
                    webView.evaluateJavascript(js) { value ->
                        continuation.resume(
                            if (value == null || value == "null") EvaluationResult.JavaScript.Empty
                            else EvaluationResult.JavaScript.Object(value)
                        )
                    }
                }
            }
        }
}
