package com.obnerex.community.navigation

/**
 * The type of experience a community provides, determining which navigation features are displayed.
 */
sealed class Experience {
    /**
     * Unlike OverflowSupported, SingleContext has no overflowIdx, so it names no menu position.
     */
    object SingleContext : Experience()

    /**
     * @param overflowIdx The index of the position in a menu to insert the overflow menu item
     *   (starting from 0).
     */
    data class OverflowSupported(val overflowIdx: Int) : Experience()
}
