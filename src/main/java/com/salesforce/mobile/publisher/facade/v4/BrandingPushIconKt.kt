package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIconOrBuilder
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset

/**
 * DSL receiver for the [FacadeV4.BrandingPushIcon] builders in this package; only the factory and build hooks
 * that those builders call.
 */
object BrandingPushIconKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon = _builder.build()
  }
}

/**
 * Generated DSL builder for the [BrandingPushIcon] message type. */
@JvmName("-initializebrandingPushIcon")
inline fun brandingPushIcon(block: BrandingPushIconKt.Dsl.() -> Unit): BrandingPushIcon {
  // A fresh builder means every field the block does not set stays unset, so the OrNull accessors
  // below return null for it on the built icon.
  val dsl = BrandingPushIconKt.Dsl._create(BrandingPushIcon.newBuilder())
  // The message is built only after the block returns; if the block throws, no icon is produced.
  return dsl.apply { block() }._build()
}

/**
 * Generated extension function DSL for the [BrandingPushIcon] type for
 * specifying a modifying DSL function.
 * @param block The lambda to specify the changes.
 */
@CheckReturnValue
inline fun BrandingPushIcon.copy(block: BrandingPushIconKt.Dsl.() -> Unit): BrandingPushIcon {
  // toBuilder starts from this icon's values, so sizes the block leaves alone carry over
  // unchanged.
  val copyBuilder = toBuilder()
  val dsl = BrandingPushIconKt.Dsl._create(copyBuilder)
  // The receiver is never modified and a new message is returned, which is why the result must be
  // used.
  return dsl.apply { block() }._build()
}

/**
 * The `low` field, or null if it is not set.
 */
val BrandingPushIconOrBuilder.lowOrNull: MediaAsset?
  get() = if (hasLow()) getLow() else null

/**
 * The `medium` field, or null if it is not set.
 */
val BrandingPushIconOrBuilder.mediumOrNull: MediaAsset?
  get() = if (hasMedium()) getMedium() else null

/**
 * The `high` field, or null if it is not set.
 */
val BrandingPushIconOrBuilder.highOrNull: MediaAsset?
  get() = if (hasHigh()) getHigh() else null

/**
 * The `xHigh` field, or null if it is not set.
 */
val BrandingPushIconOrBuilder.xHighOrNull: MediaAsset?
  get() = if (hasXHigh()) getXHigh() else null

/**
 * The `xxHigh` field, or null if it is not set.
 */
val BrandingPushIconOrBuilder.xxHighOrNull: MediaAsset?
  get() = if (hasXxHigh()) getXxHigh() else null

/**
 * The `xxxHigh` field, or null if it is not set.
 */
val BrandingPushIconOrBuilder.xxxHighOrNull: MediaAsset?
  get() = if (hasXxxHigh()) getXxxHigh() else null
