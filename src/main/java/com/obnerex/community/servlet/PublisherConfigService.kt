package com.obnerex.community.servlet

interface PublisherConfigService {
    /**
     * Suspends, so call from a coroutine; null when no configuration could be read.
     */
    suspend fun fetchPublisherConfig(siteUrl: String, clientVersion: String): PublisherConfigResponse?
}
