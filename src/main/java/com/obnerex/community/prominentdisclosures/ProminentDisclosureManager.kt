package com.obnerex.community.prominentdisclosures

import com.obnerex.community.permissions.SimplePermission

/**
 * Shows the disclosures of the permissions that ask for one, one flow at a time, and asks Android
 * for a permission when the user continues.
 */
interface ProminentDisclosureManager {
    fun showDisclosureFor(permission: SimplePermission)

    fun setProminentDisclosureFragment(fragment: ProminentDisclosureFragment)

    fun requestPermission(fragment: ProminentDisclosureFragment, disclosures: List<DisclosureInfo>, index: Int)

    fun setRunning()

    fun setStopped()

    fun runQueuedDisclosures(fragment: ProminentDisclosureFragment)
}
