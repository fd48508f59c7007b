/*
 * Holds a single enabled flag for snapshot detection, and equality compares only that flag.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.data

import com.salesforce.mysalesforce.facade.api.SnapshotDetectionCompact

internal data class PublisherSnapshotDetectionCompact(
    override val enabled: Boolean
) : SnapshotDetectionCompact
