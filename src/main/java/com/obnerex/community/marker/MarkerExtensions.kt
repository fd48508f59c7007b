package com.obnerex.community.marker

import android.webkit.RenderProcessGoneDetail
import com.obnerex.community.model.User
import com.obnerex.community.service.PlayPubServices
import com.obnerex.community.service.UserManager
import com.salesforce.androidsdk.analytics.model.InstrumentationEvent

/**
 * Marks a WebView render error with context about the failure.
 *
 * Records the community type, the user's login state and whether the render
 * process crashed or was stopped by the system.
 *
 * @receiver The marker scope to record the error on
 * @param userManager Manages user authentication state to include in error attributes
 * @param detail Details about the render process that was gone, including crash status
 * @param siteType The site type context (CLWR, AURA, or UNSPECIFIED)
 * @param onComplete Optional callback invoked when marker operation completes
 *
 * @see MarkerSiteType
 */
fun MarkerScope<GlobalMarker>.markWebviewRenderError(
    userManager: UserManager,
    detail: RenderProcessGoneDetail?,
    siteType: MarkerSiteType = MarkerSiteType.UNSPECIFIED,
    onComplete: ((InstrumentationEvent?) -> Unit)? = null,
) {
    // UNSPECIFIED maps to null, so listOfNotNull drops the communityType pair instead of sending
    // an empty value.
    val communityType =
        when (siteType) {
            MarkerSiteType.CLWR -> "CLWR"
            MarkerSiteType.AURA -> "AURA"
            else -> null
        }
    // A null detail counts as "system"; only a render process whose didCrash() returns true is
    // tagged "crash".
    val errorReason = if (detail?.didCrash() == true) "crash" else "system"
    markError(
        GlobalMarker.OSTerminatedWebview,
        {
            // The spread passes the filtered pairs to setAttributes as varargs; isUserLoggedIn and
            // errorReason are always present.
            setAttributes(
                *listOfNotNull(
                    communityType?.let { "communityType" to it },
                    "isUserLoggedIn" to (userManager.user is User.LoggedIn),
                    "errorReason" to errorReason,
                ).toTypedArray(),
            )
        },
        onComplete,
    )
}

internal fun MarkerScope<GlobalMarker>.markDataLoadForThrowableError(
    userManager: UserManager? = null,
    error: Throwable?,
    siteType: MarkerSiteType = MarkerSiteType.UNSPECIFIED,
    onComplete: ((InstrumentationEvent?) -> Unit)? = null,
) {
    val communityType =
        when (siteType) {
            MarkerSiteType.CLWR -> "CLWR"
            MarkerSiteType.AURA -> "AURA"
            else -> null
        }

    // Without a userManager the login attribute is left out; a null error, or one with no message,
    // is reported as "unknown".
    val attributes =
        listOfNotNull(
            communityType?.let { "communityType" to it },
            userManager?.let { "isUserLoggedIn" to (it.user is User.LoggedIn) },
            "errorReason" to (error?.message ?: "unknown"),
        )

    this.markError(
        GlobalMarker.DataParsingError,
        { setAttributes(*attributes.toTypedArray()) },
        onComplete,
    )
}

/**
 * HTTP failures use the same DataParsingError marker as thrown errors, with errorCode in place of
 * errorReason.
 */
internal fun MarkerScope<GlobalMarker>.markDataLoadForHttpError(
    userManager: UserManager? = null,
    statusCode: Int,
    siteType: MarkerSiteType = MarkerSiteType.UNSPECIFIED,
    extraAttributes: Map<String, Any?>? = null,
    onComplete: ((InstrumentationEvent?) -> Unit)? = null,
) {
    val communityType =
        when (siteType) {
            MarkerSiteType.CLWR -> "CLWR"
            MarkerSiteType.AURA -> "AURA"
            else -> null
        }

    // Extra entries with null values are dropped, and the rest follow the base pairs; a key that
    // repeats a base key is passed twice, not merged.
    val allAttributes =
        listOfNotNull(
            communityType?.let { "communityType" to it },
            userManager?.let { "isUserLoggedIn" to (it.user is User.LoggedIn) },
            "errorCode" to statusCode,
        ) +
            (extraAttributes?.mapNotNull { (key, value) -> value?.let { key to it } } ?: emptyList())

    this.markError(
        GlobalMarker.DataParsingError,
        { setAttributes(*allAttributes.toTypedArray()) },
        onComplete,
    )
}

internal fun MarkerScope<GlobalMarker>.markWebViewHttpResponse(
    userManager: UserManager? = null,
    // HTTP response attributes
    statusCode: Int,
    url: String,
    method: String,
    isMainFrame: Boolean,
    // Community context
    communityType: String =
        PlayPubServices.sites.cachedSite
            ?.communityType
            ?.markerName
            ?: "unspecified",
    // Optional extra attributes
    extraAttributes: Map<String, Any?>? = null,
    // Instrumentation callback
    onComplete: ((InstrumentationEvent?) -> Unit)? = null,
) {
    // For example, 404 gives isError true and errorType "client", 503 gives "server", and 302
    // gives isError false with no errorType.
    val isError = statusCode in 400..599
    val errorType =
        when {
            statusCode in 400..499 -> "client"
            statusCode in 500..599 -> "server"
            else -> null
        }

    // Build list of non-null attributes (no null values in final array)
    val allAttributes =
        listOfNotNull(
            // Community context
            "communityType" to communityType,
            userManager?.let { "isUserLoggedIn" to (it.user is User.LoggedIn) },
            // HTTP response data (always present)
            "statusCode" to statusCode,
            "isError" to isError,
            // Optional error categorization
            errorType?.let { "errorType" to it },
            // Request context
            "url" to url,
            "method" to method,
            "isMainFrame" to isMainFrame,
        ) + (extraAttributes?.mapNotNull { (key, value) -> value?.let { key to it } } ?: emptyList())

    // Every status, including 2xx and 3xx, goes through markError; the isError attribute separates
    // failures from other responses.
    this.markError(
        GlobalMarker.WebViewHTTPResponse,
        { setAttributes(*allAttributes.toTypedArray()) },
        onComplete,
    )
}
