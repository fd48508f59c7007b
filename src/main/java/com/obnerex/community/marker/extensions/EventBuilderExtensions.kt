/*
 * Extension functions on InstrumentationEventBuilder that attach analytics attributes to marker
 * events, such as login state, redacted URLs, deep-link source, notification type, feature-flag
 * fetch results and cookies. Most pass key/value pairs to setAttributes or build a JSONObject and
 * hand it to attributes(). Several read global state when they are called: the cached site,
 * AppUtils login and orientation, GlobalServices' user manager and marker scope. The values
 * therefore reflect the moment the attribute is set, not the moment the event started.
 */
package com.obnerex.community.marker.extensions

import com.obnerex.community.ailtn.AiltnEventAttributes
import com.obnerex.community.ailtn.buildEventAttr
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.deeplink.DeepLink
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.IsCommunitySelectedUrlSource
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.SessionRefreshCause
import com.obnerex.community.marker.buildEventAttributesObj
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.model.AuthState
import com.obnerex.community.push.NotificationType
import com.obnerex.community.service.PlayPubServices
import com.obnerex.community.service.UserManager
import com.obnerex.community.uri.Location2
import com.obnerex.community.utils.AppUtils
import com.obnerex.community.webview.OverrideUrlLoadingAction
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONObject
import java.net.URI
import java.util.UUID

fun InstrumentationEventBuilder.setPlaygroundUsageSnapshot(
  communityUrl: URI,
  loginUrl: URI,
  urlSource: IsCommunitySelectedUrlSource,
  orgId: String?,
  isUserLoggedIn: Boolean,
) {
  setAttributes(
    "CommunityURL" to communityUrl.toString(),
    "LoginURL" to loginUrl.toString(),
    "OrgID" to (orgId ?: "orgId:not_logged_in"),
    "UrlSource" to urlSource.name,
    "UserLoggedIn" to isUserLoggedIn
  )
}

fun InstrumentationEventBuilder.setColdStart(wasProcessCreated: Boolean) {
  setAttributes("wasAppCreated" to wasProcessCreated)
}

fun InstrumentationEventBuilder.setAppCenterDiagnosticId(id: UUID) {
  setAttributes("diagnosticId" to id)
}

fun InstrumentationEventBuilder.setPushNotificationType(notificationType: NotificationType) {
  // The attributes come from the current user's standard event attributes, with "type" added.
  // "type" is the runtime class's simple name, and toString() turns a null name (anonymous class)
  // into "null".
  attributes(
    buildEventAttributesObj(buildEventAttr(GlobalServices.userManager)).also {
      it.put("type", notificationType::class.simpleName.toString())
    }
  )
}

fun InstrumentationEventBuilder.setTab(idx: Int) {
  setAttributes("index" to idx)
}

fun InstrumentationEventBuilder.setCause(cause: SessionRefreshCause) {
  setAttributes("cause" to cause.name)
}

fun InstrumentationEventBuilder.setAction(action: OverrideUrlLoadingAction, url: String?) {
  // This when is used as a value, so it must cover every action and location subtype. Adding a new
  // subtype means adding a label here.
  val name = when (action) {
    OverrideUrlLoadingAction.ShowErrorToast -> "ShowErrorToast"
    is OverrideUrlLoadingAction.ShowLocation -> when (action.location) {
      Location2.FrontDoor -> "RefreshSessionOrLogin"
      is Location2.Managed.Logout -> "PerformLogout"
      is Location2.Managed.External -> "ExternalUrl"
      is Location2.Managed.ExternalBrowser -> "ExternalBrowser"
      is Location2.Managed.InAppBrowser -> "InAppBrowser"
      is Location2.Managed.WithinApp -> "WithinApp"
      is Location2.Managed.SharedCookie -> "SharedCookie"
    }
  }

  val redactedUrl = url?.let { redact(it) } ?: "(no url)"
  setAttributes(
    "action" to name,
    "url" to redactedUrl,
  )
}

fun InstrumentationEventBuilder.setIsLoggedIn(userManager: UserManager) {
  setAttributes(
    "isUserLoggedIn" to (userManager.authState == AuthState.IsLoggedIn)
  )
}

/**
 * URI parsing throws on malformed input, and so can the rebuild in redact(URI). Any Throwable is
 * turned into null so that logging never fails the caller.
 */
private fun redact(url: String) = try {
  redact(URI(url))
} catch (t: Throwable) {
  null
}

private fun redact(uri: URI): Any = if (uri.query.isNullOrBlank()) {
  uri
} else {
  "${URI(uri.scheme, uri.authority, uri.path, null, null)} (query hidden)"
}

/**
 * markerScope defaults to the global scope, and a caller can supply a different scope to check
 * against.
 */
fun InstrumentationEventBuilder.setDeepLink(
  deepLink: DeepLink,
  markerScope: MarkerScope<GlobalMarker> = GlobalServices.markerScope
) {
  setAttributes(
    "source" to deepLink.source.toString(),
    "isColdStart" to markerScope.isStarted(GlobalMarker.AppColdStart)
  )
}

fun InstrumentationEventBuilder.setIsSuccess(isSuccess: Boolean) {
  setAttributes("isSuccess" to isSuccess)
}

internal fun InstrumentationEventBuilder.setLowMemory(
  cause: String = "LowMemory"
) = JSONObject().apply {
  // org.json's put with a null value removes the key, so communityType is left out when no site is
  // cached.
  put("communityType", PlayPubServices.sites.cachedSite?.communityType?.markerName)
  put("isUserLoggedIn", AppUtils.isUserLoggedIn())
  put("errorReason", cause)
  put("errorCode", AppUtils.getOrientationType())
}

/**
 * Set screen snapshot detection marker attributes.
 * @param enable: Whether snapshot detection is enabled.
 */
fun InstrumentationEventBuilder.setSnapshotDetection(enable: Boolean) = JSONObject().apply {
  put("communityType", PlayPubServices.sites.cachedSite?.communityType?.markerName)
  put("isUserLoggedIn", AppUtils.isUserLoggedIn())
  put("enabled", enable)
  put("orientation", AppUtils.getOrientationType())
}

/**
 * Set font load error attributes.
 * @param fontName: The name of the font that failed to load.
 * @param errorReason: The reason the font failed to load.
 */
internal fun InstrumentationEventBuilder.setSsdkUiFontLoadErrorAttrs(
  fontName: String,
  errorReason: String
) = JSONObject().apply {
  put("communityType", PlayPubServices.sites.cachedSite?.communityType?.markerName)
  put("isUserLoggedIn", AppUtils.isUserLoggedIn())
  put("errorReason", errorReason)
  put("fontName", fontName)
  put("orientation", AppUtils.getOrientationType())
}

/**
 * Set marker attributes upon successful feature flags fetch.
 *
 * @param flags the fetched feature flags.
 */
fun InstrumentationEventBuilder.setFeatureFlagsSuccessAttrs(isServlet: Boolean, flags: Any) =
  setFeatureFlagsAttrs(isServlet, flags)

/**
 * Set marker attributes upon failed feature flags fetch.
 * @param errorReason: The reason the fetch failed.
 */
fun InstrumentationEventBuilder.setFeatureFlagsFailureAttrs(isServlet: Boolean, errorReason: String) =
  setFeatureFlagsAttrs(isServlet, errorReason = errorReason)

/**
 * flags and errorReason are both optional, and each is written only when non-null. The success
 * path supplies flags, and the failure path supplies errorReason.
 */
private fun InstrumentationEventBuilder.setFeatureFlagsAttrs(
  isServlet: Boolean,
  flags: Any? = null,
  errorReason: String? = null
) {
  val attrs = JSONObject().apply {
    put("communityType", PlayPubServices.sites.cachedSite?.communityType?.markerName)
    put("isUserLoggedIn", AppUtils.isUserLoggedIn())
    // isServlet only chooses the label, "Servlet" or "HAM".
    put("source", if (isServlet) "Servlet" else "HAM")
    put("orientation", AppUtils.getOrientationType())
    flags?.let { put("flags", it) }
    errorReason?.let { put("errorReason", it) }
  }
  attributes(attrs)
}

fun InstrumentationEventBuilder.setEventAttributes(
  event: AiltnEventAttributes,
  customAttributes: Map<String, Any> = emptyMap()
) {
  // The code copies the caller's map, so that map is never modified. Orientation is put last and
  // overrides any "orientation" entry the caller passed.
  val allCustomAttrs = customAttributes.toMutableMap().apply {
    put("orientation", AppUtils.getOrientationType())
  }
  attributes(buildEventAttributesObj(event, allCustomAttrs))
}

/**
 * Set the cookie attributes for the marker.
 * @param cookies: The list of cookies.
 */
fun InstrumentationEventBuilder.setCookieAttributes(cookies: List<String>) {
  val cookieList = JSONObject().apply {
    put("cookies", cookies)
  }
  attributes(cookieList)
}

/**
 * This function is not a builder extension. It returns the object for the caller to attach.
 */
fun getFileDownloadAttributes(): JSONObject {
  val communityType =
    PlayPubServices.sites.cachedSite?.communityType?.markerName.orEmpty()
  return JSONObject().apply {
    put("isUserLoggedIn", AppUtils.isUserLoggedIn())
    put("communityType", communityType)
    put("orientation", AppUtils.getOrientationType())
    put("pdfRender", LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER))
  }
}
