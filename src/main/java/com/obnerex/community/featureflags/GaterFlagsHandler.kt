package com.obnerex.community.featureflags

import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.datasource.FeatureFlagDataSource
import com.obnerex.community.json.jsonMapper
import kotlinx.serialization.json.JsonElement

/**
 * The site's gater flags: the page fetches them and reports the outcome through the bridge; the flags of a
 * successful fetch are applied to the app's flags as the hybrid manager gate's.
 */
class GaterFlagsHandler(private val logger: Logger, private val featureFlagsService: FeatureFlagsService) {
    /**
     * The page fetches the flags itself on load; [block] runs once the page load has been reported.
     */
    suspend fun fetchGaterFlagsIfNeeded(block: suspend () -> Unit) {
        block()
    }

    fun onGateFlagsFetchSuccess(json: String?) {
        json ?: return
        runCatching { jsonMapper().decodeFromString<Map<String, JsonElement>>(json) }
            .onSuccess { featureFlagsService.updateGaterFlags(FeatureFlagDataSource.HybridManagerGate, it) }
            .onFailure { logger.e("Gater flags could not be read", it) }
    }

    fun onGateFlagsFetchFailed(error: String?) {
        logger.w("Gater flags fetch failed: ${error ?: "unknown"}")
    }
}
