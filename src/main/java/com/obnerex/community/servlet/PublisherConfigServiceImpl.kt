/*
 * Fetches a site's mobile publisher configuration over the OkHttp client from the SDK's
 * HttpAccess, decodes it, and feeds the raw JSON body into two feature-flag data sources. When the
 * SKIP_NATIVE_CONFIG_FROM_HAM flag reads true, the body's mobilePublisherConfig object is tagged
 * and stored in navigationMemory. Each failure path records a FeatureFlags failure marker, logs an
 * error and returns null instead of throwing.
 */
package com.obnerex.community.servlet

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.extensions.addKeyValueToJsonObject
import com.obnerex.community.faultcheck.NavigationMemory
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.featureflags.datasource.FeatureFlagDataSource
import com.obnerex.community.json.jsonMapper
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.extensions.setFeatureFlagsFailureAttrs
import com.obnerex.community.service.AppServices
import com.salesforce.androidsdk.auth.HttpAccess
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import okhttp3.Request

class PublisherConfigServiceImpl(
    private val logger: Logger = GlobalServices.logger,
    private val markerScope: MarkerScope<GlobalMarker> = GlobalServices.markerScope,
    private val navigationMemory: NavigationMemory = GlobalServices.networkCacheManager,
) : PublisherConfigService {

    override suspend fun fetchPublisherConfig(siteUrl: String, clientVersion: String): PublisherConfigResponse? {
        val endpointUrl = getEndpointUrl(siteUrl, clientVersion)

        val request = Request.Builder()
            .url(endpointUrl)
            .get()
            .build()

        return try {
            val response = HttpAccess.DEFAULT.getOkHttpClient().newCall(request).execute()

            if (response.isSuccessful) {
                val responseBody = response.body?.string()
                if (responseBody != null) {
                    // Decoding runs before the flag updates, so a body that fails to decode skips
                    // updateFeatureFlags and lands in the catch block.
                    val mobilePublisherConfig = jsonMapper().decodeFromString<PublisherConfigResponse?>(responseBody)
                    updateFeatureFlags(responseBody)

                    // The flag is read from LibraryFeatureFlagsService after the updates above
                    // have been applied to AppServices.featureFlags.
                    if (LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.SKIP_NATIVE_CONFIG_FROM_HAM)) {
                        updateNativeConfig(responseBody)
                    }

                    mobilePublisherConfig
                } else {
                    logger.e("Publisher config response body was null")
                    markerScope.mark(GlobalMarker.FeatureFlags, {
                        setFeatureFlagsFailureAttrs(isServlet = true, errorReason = "Publisher Config response body was null")
                    })
                    null
                }
            } else {
                // Only this branch closes the response explicitly; on success, body.string() reads
                // and closes the body.
                response.close()
                markerScope.mark(GlobalMarker.FeatureFlags, {
                    setFeatureFlagsFailureAttrs(isServlet = true, errorReason = "Status Code: ${response.code} Servlet Url $endpointUrl")
                })
                logger.e("Failed to fetch well known publisher config request ${response.code} $endpointUrl")
                null
            }
        } catch (e: Exception) {
            markerScope.mark(GlobalMarker.FeatureFlags, {
                setFeatureFlagsFailureAttrs(isServlet = true, errorReason = "Servlet request failed. Error ${e.message}")
            })
            logger.e("Publisher Config request was not successful", e)
            null
        }
    }

    private fun updateFeatureFlags(response: String) {
        // Every top-level key of the response becomes a candidate flag entry, and the same map is
        // given to both data sources below.
        val featureFlags: Map<String, JsonElement> = jsonMapper().decodeFromString<Map<String, JsonElement>>(response)
        AppServices.featureFlags.updateFlags(FeatureFlagDataSource.HybridManagerGate, featureFlags)
        AppServices.featureFlags.updateFlags(FeatureFlagDataSource.BuilderConfig, featureFlags)
    }

    /*
      This function will add the _nativeConfigEventName field in the native app
      config from the servlet.
     */
    private fun updateNativeConfig(response: String) {
        jsonMapper()
            .parseToJsonElement(response)
            .jsonObject["mobilePublisherConfig"]?.let {
                val responseObject = it.toString()
                val configResponse = responseObject.addKeyValueToJsonObject(
                    key = "_nativeConfigEventName",
                    value = JsonPrimitive("SERVLET"),
                )
                navigationMemory.remember(configResponse.toString())
            }
    }

    fun getEndpointUrl(baseUrl: String, clientVersion: String): String {
        val sanitizedUrl = removeTrailingSlashS(baseUrl)
        return "${sanitizedUrl}/$MOBILE_PUBLISHER_CONFIG_ENDPOINT?clientVersion=$clientVersion&platform=Android"
    }

    private fun removeTrailingSlashS(url: String): String {
        return url.trim().replace("""/s?/?$""".toRegex(), "")
    }

    companion object {
        private const val MOBILE_PUBLISHER_CONFIG_ENDPOINT = ".well-known/mobile-publisher-configuration"
    }
}
