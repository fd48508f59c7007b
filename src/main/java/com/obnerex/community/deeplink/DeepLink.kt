/*
 * Models a deep link as either a managed location or a page reference, each carrying a timestamp
 * and the source it came from.
 */
package com.obnerex.community.deeplink

import com.obnerex.community.uri.Location2

sealed class DeepLink(
    open val source: Source
) {
    data class Location(val location: Location2.Managed, val timestamp: Long, override val source: Source) : DeepLink(source)
    data class PageRef(val pageRef: String, val timestamp: Long, override val source: Source) : DeepLink(source)
}
