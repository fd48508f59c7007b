/*
 * Wraps building and copying of FacadeV4.SnapshotDetection, which here carries the single enabled
 * flag. snapshotDetection creates an empty builder, and copy clones an existing message with
 * toBuilder. Either way the builder goes into Dsl._create, the caller's block sets or clears
 * enabled, and _build returns the immutable message.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * A block that assigns nothing yields a message with enabled at its default.
 */
@kotlin.jvm.JvmName("_initializesnapshotDetection")
inline fun snapshotDetection(block: com.salesforce.mobile.publisher.facade.v4.SnapshotDetectionKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection =
  com.salesforce.mobile.publisher.facade.v4.SnapshotDetectionKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection.newBuilder()).apply { block() }._build()
object SnapshotDetectionKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection = _builder.build()

    /**
     * The setter and getter act on the builder at once, so assigning twice keeps the last value.
     */
    var enabled: kotlin.Boolean
      @JvmName("getEnabled")
      get() = _builder.getEnabled()
      @JvmName("setEnabled")
      set(value) {
        _builder.setEnabled(value)
      }
    /**
     * After clearing, the message is built as if enabled had never been assigned.
     */
    fun clearEnabled() {
      _builder.clearEnabled()
    }
  }
}
/**
 * The original message stays as it was, and the edited copy is the return value.
 */
@CheckReturnValue
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection.copy(block: com.salesforce.mobile.publisher.facade.v4.SnapshotDetectionKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.SnapshotDetection =
  com.salesforce.mobile.publisher.facade.v4.SnapshotDetectionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
