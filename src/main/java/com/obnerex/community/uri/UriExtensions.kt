package com.obnerex.community.uri

import java.net.URI

/**
 * The host of this URI (its domain), or null for a URI without one.
 */
fun URI.domain(): String? = host

/**
 * This URI without its query and fragment, so two links to one page compare equal.
 */
val URI.withoutQueryParams: URI
    get() = URI(scheme, authority, path, null, null)

/**
 * The URI this text names, or null when it is not one.
 */
fun String.uriOrNull(): URI? = try {
    URI(this)
} catch (e: Exception) {
    null
}
