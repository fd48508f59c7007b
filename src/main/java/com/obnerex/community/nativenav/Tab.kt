/*
 * One navigation tab: a name, the URL it targets and an optional icon string.
 */
package com.obnerex.community.nativenav

data class Tab(
    val name: String,
    val targetUrl: String,
    val base64Icon: String?
)
