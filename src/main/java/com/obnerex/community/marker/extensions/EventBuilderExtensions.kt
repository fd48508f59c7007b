package com.obnerex.community.marker.extensions

// The members of holding's EventBuilderExtensions.kt that the downloads and publisher configuration
// call, copied unchanged; the whole file replaces this one once its other callees compile.

import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.service.PlayPubServices
import com.obnerex.community.utils.AppUtils
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import org.json.JSONObject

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

private fun InstrumentationEventBuilder.setFeatureFlagsAttrs(
  isServlet: Boolean,
  flags: Any? = null,
  errorReason: String? = null
) {
  val attrs = JSONObject().apply {
    put("communityType", PlayPubServices.sites.cachedSite?.communityType)
    put("isUserLoggedIn", AppUtils.isUserLoggedIn())
    put("source", if (isServlet) "Servlet" else "HAM")
    put("orientation", AppUtils.getOrientationType())
    // Only the non-null one of flags or errorReason is added, which tells success from failure.
    flags?.let { put("flags", it) }
    errorReason?.let { put("errorReason", it) }
  }
  attributes(attrs)
}

fun getFileDownloadAttributes(): JSONObject {
  // orEmpty keeps the key present with "" when no site is cached.
  val communityType =
    PlayPubServices.sites.cachedSite?.communityType?.markerName.orEmpty()
  return JSONObject().apply {
    put("isUserLoggedIn", AppUtils.isUserLoggedIn())
    put("communityType", communityType)
    put("orientation", AppUtils.getOrientationType())
    put("pdfRender", LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.PDF_RENDER))
  }
}
