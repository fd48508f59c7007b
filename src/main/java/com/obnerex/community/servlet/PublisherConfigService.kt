package com.obnerex.community.servlet

interface PublisherConfigService {
    /**
     * Suspends, so call from a coroutine; always returns a non-null response object.
     */
    suspend fun fetchPublisherConfig(siteUrl: String, clientVersion: String): PublisherConfigResponse
}
