package com.obnerex.community.prominentdisclosures

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow

// Minimal for the main screen (issue 9); see ProminentDisclosureManager.
class ProminentDisclosureManagerImpl(private val application: Application) : ProminentDisclosureManager {

    override val running = MutableStateFlow(false)

    private var fragment: ProminentDisclosureFragment? = null

    override fun setProminentDisclosureFragment(fragment: ProminentDisclosureFragment) {
        this.fragment = fragment
    }

    override fun setRunning() {
        running.value = true
    }

    override fun setStopped() {
        running.value = false
    }
}
