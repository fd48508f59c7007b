package com.obnerex.community.faultcheck

sealed class NavigationMemoryResult {
    /**
     * The native navigation JSON the site sent for the current site URL.
     */
    data class Remembered(val nativeNavJson: String) : NavigationMemoryResult()

    /**
     * Nothing remembered yet for the current site URL: wait for the site to send it.
     */
    object ShouldRemember : NavigationMemoryResult()
}
