/*
 * Converts text to a java.net.URI, throwing on malformed input, and a URI to an android.net.Uri.
 */
package com.obnerex.community.uri

import android.net.Uri
import java.net.URI

fun String.toURI(): URI = URI(this)

fun URI.getAndroidUri(): Uri = Uri.parse(toString())
