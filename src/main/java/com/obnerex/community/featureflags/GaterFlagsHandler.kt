package com.obnerex.community.featureflags

import com.obnerex.community.data.Logger

/**
 * The site's gater flags: the page fetches them and reports the outcome through the bridge; the JSON of the last
 * successful fetch is kept.
 */
class GaterFlagsHandler(private val logger: Logger) {
    var gaterFlagsJson: String? = null
        private set

    /**
     * The page fetches the flags itself on load; [block] runs once the page load has been reported.
     */
    suspend fun fetchGaterFlagsIfNeeded(block: suspend () -> Unit) {
        block()
    }

    fun onGateFlagsFetchSuccess(json: String?) {
        gaterFlagsJson = json
    }

    fun onGateFlagsFetchFailed(error: String?) {
        logger.w("Gater flags fetch failed: ${error ?: "unknown"}")
    }
}
