package com.obnerex.community.prominentdisclosures

import kotlinx.coroutines.flow.StateFlow

// Minimal for the main screen (issue 9): the members its container and tab bar use. The
// disclosures themselves are issue 14's.
interface ProminentDisclosureManager {
    /**
     * True while disclosures are shown.
     */
    val running: StateFlow<Boolean>

    fun setProminentDisclosureFragment(fragment: ProminentDisclosureFragment)

    fun setRunning()

    fun setStopped()
}
