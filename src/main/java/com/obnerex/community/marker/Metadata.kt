package com.obnerex.community.marker

/**
 * What a marker declares about itself.
 */
interface Metadata {
    val markerType: MarkerType
}
