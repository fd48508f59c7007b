/*
 * Builds and copies MediaAsset messages, a typed asset with pixel-free integer width and height
 * and a file reference identifier, through a Kotlin receiver-block DSL. Dsl forwards every
 * property to one MediaAsset.Builder. mediaAsset() supplies an empty builder and copy() supplies
 * one seeded from an existing message. Both run the caller's block and return the built result.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * A graphics asset
 */
public object MediaAssetKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset = _builder.build()

    /**
     * type and typeValue share one field: type gives the MediaAssetType constant and typeValue its
     * raw number, and writing either changes what both return. clearType resets that single field.
     */
    public var type: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAssetType
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }
    public var typeValue: kotlin.Int
      @JvmName("getTypeValue")
      get() = _builder.getTypeValue()
      @JvmName("setTypeValue")
      set(value) {
        _builder.setTypeValue(value)
      }
    public fun clearType() {
      _builder.clearType()
    }

    /**
     * width and height are independent Int fields stored exactly as given; setting width = 640 and
     * height = 480 yields a message holding those numbers, with no ratio or range applied here.
     */
    public var width: kotlin.Int
      @JvmName("getWidth")
      get() = _builder.getWidth()
      @JvmName("setWidth")
      set(value) {
        _builder.setWidth(value)
      }
    public fun clearWidth() {
      _builder.clearWidth()
    }

    public var height: kotlin.Int
      @JvmName("getHeight")
      get() = _builder.getHeight()
      @JvmName("setHeight")
      set(value) {
        _builder.setHeight(value)
      }
    public fun clearHeight() {
      _builder.clearHeight()
    }

    /**
     * File reference identifier
     */
    public var identifier: kotlin.String
      @JvmName("getIdentifier")
      get() = _builder.getIdentifier()
      @JvmName("setIdentifier")
      set(value) {
        _builder.setIdentifier(value)
      }
    /**
     * File reference identifier
     */
    public fun clearIdentifier() {
      _builder.clearIdentifier()
    }
  }
}

/**
 * Fields not assigned in the block stay at their defaults, because the builder comes from
 * newBuilder().
 */
@kotlin.jvm.JvmName("_initializemediaAsset")
public inline fun mediaAsset(block: com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset =
    com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset.newBuilder()).apply { block() }._build()
/**
 * The receiver is not modified; fields the block leaves alone carry over from it, and
 * CheckReturnValue flags callers that ignore the new message.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset.copy(block: com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset =
    com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl._create(this.toBuilder()).apply { block() }._build()
