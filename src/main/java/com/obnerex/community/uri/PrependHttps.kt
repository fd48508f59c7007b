package com.obnerex.community.uri

import com.obnerex.community.activity.HTTPS_PREFIX

/**
 * Puts "https://" in front of text that names no scheme; text with a scheme is kept as it is.
 */
fun prependHttps(text: String): String {
    val trimmed = text.trim()
    return if (trimmed.contains("://")) trimmed else HTTPS_PREFIX + trimmed
}
