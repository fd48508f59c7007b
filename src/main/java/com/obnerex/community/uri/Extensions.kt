package com.obnerex.community.uri

import java.net.URI

/**
 * The URL as a URI, or null when it does not parse.
 */
fun String.uriOrNull(): URI? = try {
    URI(this)
} catch (e: Exception) {
    null
}

/**
 * The host without a leading "www.", lower case; null without a host.
 */
fun URI.domain(): String? = host?.lowercase()?.removePrefix("www.")

/**
 * The same URI without its query and fragment.
 */
val URI.withoutQueryParams: URI
    get() = URI(scheme, authority, path, null, null)

/**
 * A glob over URLs: `*` stands for any run of characters; the rest is compared as written, case-insensitively.
 */
internal fun String.matchesUrlPattern(url: String): Boolean =
    Regex(split("*").joinToString(".*") { Regex.escape(it) }, RegexOption.IGNORE_CASE).matches(url)
