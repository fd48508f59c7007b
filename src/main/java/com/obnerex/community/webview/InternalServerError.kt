package com.obnerex.community.webview

import org.json.JSONObject

/**
 * The site's internal server error page, as read from the page: its error id (gack id) if it shows one.
 */
data class InternalServerError(val gackId: String?)

/**
 * Reads the page after a 5xx HTML answer: the site's error page shows "Error ID: <id>". Null when the answer was not
 * a server error page.
 */
suspend fun parseInternalServerError(view: CommunityWebView, mimeType: String?, statusCode: Int?): InternalServerError? {
    if (statusCode == null || statusCode !in 500..599) return null
    if (mimeType != null && !mimeType.startsWith("text/html")) return null
    return when (val result = com.obnerex.community.javascript.WebViewJavascriptEvaluator.evaluateJavaScript(view, READ_ERROR_ID)) {
        is com.obnerex.community.javascript.EvaluationResult.JavaScript.Object ->
            InternalServerError(JSONObject("{\"v\":${result.data}}").optString("v").ifEmpty { null })
        else -> InternalServerError(null)
    }
}

private const val READ_ERROR_ID =
    "(function(){var m=/Error ID:\\s*([\\w-]+(?:\\s*\\(-?\\d+\\))?)/.exec(document.body ? document.body.innerText : '');return m ? m[1] : '';})()"
