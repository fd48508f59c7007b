package com.salesforce.mobile.publisher.facade.v3

/**
 * For example, snapshotDetection { enabled = true } yields a message whose enabled reads true.
 * With an empty block, it reads false.
 */
@kotlin.jvm.JvmName("_initializesnapshotDetection")
@kotlin.jvm.JvmSynthetic
inline fun snapshotDetection(block: com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection =
  com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection.newBuilder()).apply { block() }._build()
/**
 * Works on a toBuilder() copy, so edits in the block never touch the original message.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection.copy(block: com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection =
  com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
