package com.obnerex.community.prominentdisclosures

import android.view.View
import androidx.fragment.app.Fragment

// Minimal for the main screen (issue 9): shown and hidden by its container. The disclosure pager
// is issue 14's; with no disclosures queued here, show() shows nothing.
class ProminentDisclosureFragment : Fragment() {
    lateinit var disclosureManager: ProminentDisclosureManager

    fun show(): Boolean = false

    fun hide() {
        view?.visibility = View.GONE
        if (::disclosureManager.isInitialized) disclosureManager.setStopped()
    }
}
