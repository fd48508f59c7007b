package com.obnerex.community.bridge

import org.json.JSONObject

/**
 * Scripts that call the page's own API.
 */
object JavaScriptAPI {
    /**
     * Navigates the page to a page reference (a JSON object the page's router understands).
     */
    fun navigateTo(pageRef: String): String =
        "mycommunities.nativejsapi.navigateTo(JSON.parse(${JSONObject.quote(pageRef)}))"
}
