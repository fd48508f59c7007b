package com.obnerex.community.marker

/**
 * The kind of event a marker records.
 */
enum class MarkerType {
    Performance,
    Error,
    Interaction,
    PageView
}
