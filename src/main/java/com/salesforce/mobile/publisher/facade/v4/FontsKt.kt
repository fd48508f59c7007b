/*
 * Builds and copies Fonts protobuf messages through a Kotlin receiver-block DSL. Dsl wraps one
 * mutable Fonts.Builder: fonts() starts from an empty builder, and copy() starts from toBuilder()
 * of an existing message. Both then run the caller's block against the Dsl and return the result
 * of build(). Every get, set and clear goes straight to that builder, so reads inside a block see
 * writes made earlier in the same block.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Fonts to use within the app
 */
public object FontsKt {
  /**
   * ProtoDslMarker, as a Kotlin DslMarker, stops a nested message block from implicitly reaching
   * this outer Dsl's properties.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.Builder
  ) {
    public companion object {
      /**
       * The private constructor makes this the only way to get a Dsl; PublishedApi lets the public
       * inline functions below call it from the caller's code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts = _builder.build()

    /**
     * Name of the bold font.
     */
    public var bold: kotlin.String
      @JvmName("getBold")
      get() = _builder.getBold()
      @JvmName("setBold")
      set(value) {
        _builder.setBold(value)
      }
    /**
     * Name of the bold font.
     */
    public fun clearBold() {
      _builder.clearBold()
    }

    public var regular: kotlin.String
      @JvmName("getRegular")
      get() = _builder.getRegular()
      @JvmName("setRegular")
      set(value) {
        _builder.setRegular(value)
      }
    public fun clearRegular() {
      _builder.clearRegular()
    }
  }
}

@kotlin.jvm.JvmName("_initializefonts")
public inline fun fonts(block: com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts =
    com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.newBuilder()).apply { block() }._build()
/**
 * The receiver is left unchanged, and fields the block does not touch keep the receiver's values;
 * CheckReturnValue flags callers that drop the new message.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.copy(block: com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts =
    com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
