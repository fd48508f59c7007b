package com.obnerex.community.marker

/**
 * How [MarkerScope.start] treats a marker that is already started.
 */
enum class StartMode {
    /** Keeps the running marker and its start time. */
    IfNotStarted,

    /** Starts the marker again from now. */
    Always
}
