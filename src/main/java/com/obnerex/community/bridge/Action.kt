package com.obnerex.community.bridge

import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.json.jsonMapper
import com.obnerex.community.marker.markDataLoadForThrowableError
import com.obnerex.community.navigation.UriSerializer
import java.net.URI
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import com.obnerex.community.marker.MarkerSiteType

/**
 * All HAM Actions supported by HybridApp.
 *
 * All Actions must be registered within this class using the `@Serializable` annotation to provide mapping within
 * Action.findAction. Subclasses must have a `@SerialName` annotation with the `__nativeEventName` value
 * to allow proper serialization to the correct Action type.
 */
@Serializable
sealed class Action {

    /**
     * Action for requesting a file for download.
     *
     * @property recordId The record ID of the file to download.
     * @property fieldId The field ID of the file to download.
     * @property downloadUrl The direct URL from the LWR site to download the file.
     */
    @Serializable
    @SerialName("downloadFile")
    data class DownloadFile(
        val recordId: String,
        val fieldId: String? = null,
        @SerialName("url")
        val downloadUrl: String? = null,
    ) : Action()

    /**
     * Action requesting app to navigate to desired JSON {@code url}.
     *
     * @property uri The URI to navigate to.
     */
    @Serializable
    @SerialName("navigateToExternalURL")
    data class NavigateToExternalUri(
        @Serializable(with = UriSerializer::class) @SerialName("url") val uri: URI
    ) : Action()

    companion object {
        const val KEY_EVENT_NAME = "__nativeEventName"

        private var logger: Logger? = null

        /**
         * Lets callers supply a logger up front; once set, findAction keeps it and no longer falls
         * back to GlobalServices.
         */
        fun bindLogger(logger: Logger) {
            this.logger = logger
        }

        /**
         * Binds the logger from GlobalServices if not previously bound.
         */
        private fun bindLoggerIfNeeded() {
            if (logger == null) {
                logger = GlobalServices.logger
            }
        }

        /**
         * Decodes a HAM event into its Action subtype, or returns null when the event name matches
         * no subclass or a required field such as recordId is absent.
         */
        fun findAction(data: JsonObject): Action? {
            bindLoggerIfNeeded()
            // The event-name key selects the subclass by its SerialName.
            val jsonMapper = jsonMapper(KEY_EVENT_NAME)

            return try {
                jsonMapper.decodeFromJsonElement(serializer(), data).also {
                    logger?.i("HAM Event successfully mapped to action object: ${it::class.simpleName}")
                }
            } catch (e: Exception) {
                // Every decode failure is reported as a data-load marker, tagged by whether the
                // site is LWR.
                GlobalServices.markerScope.markDataLoadForThrowableError(
                    GlobalServices.userManager,
                    e,
                    MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR())
                )
                // Only Exception is caught, so an Error still propagates.
                logger?.e("Failed to decode action from JSON: ${e.message}", e)
                return null
            }
        }

    }
}
