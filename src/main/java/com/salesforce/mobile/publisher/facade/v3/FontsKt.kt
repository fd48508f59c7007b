/*
 * Builds FacadeV3.Fonts messages through a Kotlin DSL. fonts starts from an empty builder and copy
 * starts from an existing message's toBuilder; each wraps it in Dsl, runs the block, then calls
 * _build. The bold and regular properties forward straight to the shared builder.
 */
package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

object FontsKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: FacadeV3.Fonts.Builder
  ) {
    companion object {
      fun _create(builder: FacadeV3.Fonts.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    fun _build(): FacadeV3.Fonts = _builder.build()

    /**
     * `string bold`
     */
     var bold: kotlin.String
      @JvmName("getBold")
      get() = _builder.getBold()
      @JvmName("setBold")
      set(value) {
        _builder.setBold(value)
      }
    /**
     * Returns bold to the empty-string default, which a getter cannot tell apart from never having
     * set it.
     */
    fun clearBold() {
      _builder.clearBold()
    }


    /**
     * `string regular`
     */
     var regular: kotlin.String
      @JvmName("getRegular")
      get() = _builder.getRegular()
      @JvmName("setRegular")
      set(value) {
        _builder.setRegular(value)
      }
    fun clearRegular() {
      _builder.clearRegular()
    }

  }
}

/**
 * Each call gets a fresh builder, so two fonts blocks never share state.
 */
@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializefonts")
inline fun fonts(block: FontsKt.Dsl.() -> kotlin.Unit): FacadeV3.Fonts =
  FontsKt.Dsl._create(FacadeV3.Fonts.newBuilder()).apply { block() }._build()

/**
 * The original Fonts message stays as it was, and only the returned one holds the block's changes.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.Fonts.copy(block: FontsKt.Dsl.() -> kotlin.Unit): FacadeV3.Fonts =
  FontsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
