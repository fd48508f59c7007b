package com.obnerex.community.prominentdisclosures

/**
 * Implemented by an activity that records a disclosure flow that went wrong.
 */
interface ProminentDisclosureErrorReporter {
    fun reportProminentDisclosureError(err: Throwable, permName: String, pageIdx: Int)
}
