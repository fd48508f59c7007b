package com.obnerex.community.webview

import android.webkit.WebView
import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.markDataLoadForHttpError
import kotlinx.coroutines.CoroutineScope
import com.obnerex.community.marker.MarkerSiteType

/**
 * Buffers the last http error and, once the DOM is ready, detects an internal
 * server error from the page content and reports it.
 */
class InternalServerErrorManager(
    private val scope: CoroutineScope,
    private val markerScope: MarkerScope<GlobalMarker>
) : CoroutineScope by scope, MarkerScope<GlobalMarker> by markerScope {

    /**
     * MIME type of the last http error response
     */
    private var mimeType: String? = null

    /**
     * Status code of the last http error response, cleared in [onDomReady]
     */
    internal var statusCode: Int? = null

    /**
     * Only the most recent error is kept; a later call overwrites both values, nulls included.
     */
    fun onHttpError(mimeType: String?, statusCode: Int?) {
        this.mimeType = mimeType
        this.statusCode = statusCode
    }

    /**
     * @return true if the view is not a [CommunityWebView] or an internal server error was reported, false otherwise
     */
    suspend fun onDomReady(view: WebView?): Boolean {
        // Views other than CommunityWebView count as true without any parsing.
        val result = if (view is CommunityWebView) {
            // False when no error is parsed or no status code was buffered; a missing gackId is
            // sent as "".
            parseInternalServerError(view, mimeType, statusCode)?.let { error ->
                statusCode?.let { code ->
                    markerScope.markDataLoadForHttpError(
                        userManager = GlobalServices.userManager,
                        statusCode = code,
                        siteType = MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR()),
                        extraAttributes = mutableMapOf("gackId" to (error.gackId ?: ""))
                    )
                }
            } != null
        } else {
            true
        }
        // Cleared on every call, whatever the view type, so the next page never reports this
        // page's error.
        this.mimeType = null
        this.statusCode = null

        return result
    }
}
