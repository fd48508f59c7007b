/*
 * Immutable description of an HTTP request: method, headers, path and an optional typed body.
 */
package com.obnerex.community.data

data class NetworkRequest(
    val method: String,
    val headers: Map<String, String>,
    val path: String,
    val mediaType: String?,
    val body: String?
)
