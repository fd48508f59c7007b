package com.salesforce.mysalesforce.facade.api

interface SnapshotDetectionCompact {
    /** Whether screens are kept out of screenshots and the recent-apps preview. */
    val enabled: Boolean
}
