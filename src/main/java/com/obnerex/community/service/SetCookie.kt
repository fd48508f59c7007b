package com.obnerex.community.service

/**
 * One cookie for the WebView: its URL, name and value.
 */
data class SetCookie(val url: String, val key: String, val value: String)
