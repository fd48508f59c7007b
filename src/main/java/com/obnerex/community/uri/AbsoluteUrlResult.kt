/*
 * Holds a parsed URI as an absolute URL for the URL rules to carry.
 */
package com.obnerex.community.uri

import java.net.URI

sealed class AbsoluteUrlResult {
    data class AbsoluteUrl(val value: URI) : AbsoluteUrlResult()
}
