/*
 * Builds and edits FacadeV3.SnapshotDetection protobuf messages, which carry a single enabled
 * flag, through a Kotlin DSL. snapshotDetection wraps a new builder and copy wraps toBuilder of an
 * existing message. Each then runs the caller's block on Dsl and builds the result once.
 */
package com.salesforce.mobile.publisher.facade.v3

@com.google.protobuf.kotlin.ProtoDslMarker
object SnapshotDetectionKt {
  /**
   * Dsl only forwards to the wrapped builder and holds no state of its own.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection = _builder.build()

    /**
     * An unset flag reads as false, and clearEnabled returns it to that value.
     */
    var enabled: kotlin.Boolean
      @JvmName("getEnabled")
      get() = _builder.getEnabled()
      @JvmName("setEnabled")
      set(value) {
        _builder.setEnabled(value)
      }
    fun clearEnabled() {
      _builder.clearEnabled()
    }
  }
}

/**
 * A block that sets nothing yields a message whose enabled flag reads false.
 */
@kotlin.jvm.JvmName("_initializesnapshotDetection")
@kotlin.jvm.JvmSynthetic
inline fun snapshotDetection(block: com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection =
  com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection.newBuilder()).apply { block() }._build()
/**
 * The receiver is left as it was; a copy whose block sets enabled = true returns a new message
 * with the flag on.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection.copy(block: com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SnapshotDetection =
  com.salesforce.mobile.publisher.facade.v3.SnapshotDetectionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
