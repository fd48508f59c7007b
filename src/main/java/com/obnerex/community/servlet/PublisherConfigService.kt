package com.obnerex.community.servlet

interface PublisherConfigService {
    /**
     * Suspends, so call from a coroutine; null when the configuration could not be fetched or read.
     */
    suspend fun fetchPublisherConfig(siteUrl: String, clientVersion: String): PublisherConfigResponse?
}
