package com.obnerex.community.service

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The parts of an SDK account the session cookies need.
 */
data class ReducedUserAccount(
    val authToken: String?,
    val communityUrl: String?,
    val instanceServer: String?,
    val additionalOauthValues: Map<String, String>
) {
    /**
     * The instance server's origin (scheme and host), which gets the session cookies as well as
     * the community; null without an instance server.
     */
    val host: String?
        get() = instanceServer?.toHttpUrlOrNull()?.let { "${it.scheme}://${it.host}" }
}
