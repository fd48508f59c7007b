/*
 * Builds FacadeV3.CtaButton messages through a Kotlin DSL. ctaButton starts from an empty builder
 * and copy starts from an existing message's toBuilder; both wrap that builder in Dsl, run the
 * caller's block on it, then call _build. Every property reads and writes the one wrapped builder
 * directly, so assignments take effect in the order the block runs.
 */
package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

object CtaButtonKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: FacadeV3.CtaButton.Builder
  ) {
    companion object {
      /**
       * This is the only way to make a Dsl, because the constructor is private; the builder passed
       * in is stored by reference and mutated in place.
       */
      fun _create(builder: FacadeV3.CtaButton.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    fun _build(): FacadeV3.CtaButton = _builder.build()

    /**
     * `string textColor`
     */
     var textColor: kotlin.String
      @JvmName("getTextColor")
      get() = _builder.getTextColor()
      @JvmName("setTextColor")
      set(value) {
        _builder.setTextColor(value)
      }
    /**
     * Resets textColor to the proto3 string default, the empty string, so the getter then returns
     * empty.
     */
    fun clearTextColor() {
      _builder.clearTextColor()
    }


    /**
     * `string backgroundColor`
     */
     var backgroundColor: kotlin.String
      @JvmName("getBackgroundColor")
      get() = _builder.getBackgroundColor()
      @JvmName("setBackgroundColor")
      set(value) {
        _builder.setBackgroundColor(value)
      }
    fun clearBackgroundColor() {
      _builder.clearBackgroundColor()
    }

  }
}

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializectaButton")
inline fun ctaButton(block: CtaButtonKt.Dsl.() -> kotlin.Unit): FacadeV3.CtaButton =
  CtaButtonKt.Dsl._create(FacadeV3.CtaButton.newBuilder()).apply { block() }._build()

/**
 * The receiver is left unchanged because edits go to a builder made by toBuilder; CheckReturnValue
 * flags callers that ignore the returned message.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.CtaButton.copy(block: CtaButtonKt.Dsl.() -> kotlin.Unit): FacadeV3.CtaButton =
  CtaButtonKt.Dsl._create(this.toBuilder()).apply { block() }._build()
