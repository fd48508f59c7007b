/*
 * Converts the snapshot-detection setting between protobuf and compat form; its single enabled
 * flag is copied both ways, so a round trip returns the same value.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection
import com.salesforce.mysalesforce.facade.api.SnapshotDetectionCompact
import com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherSnapshotDetectionCompact

fun SnapshotDetection.asCompat(): SnapshotDetectionCompact = PublisherSnapshotDetectionCompact(enabled)

fun SnapshotDetectionCompact.asProto(): SnapshotDetection =
    SnapshotDetection.newBuilder().setEnabled(enabled).build()
