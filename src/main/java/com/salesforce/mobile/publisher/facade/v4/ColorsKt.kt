package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.ColorsOrBuilder
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton

object ColorsKt {
  /**
   * The DSL marker stops a nested block from implicitly calling setters of an outer builder's
   * receiver.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline colors and copy functions reach this internal factory;
       * JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors = _builder.build()

    /**
     * The `ctaButton` field.
     */
     var ctaButton: com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton
      /**
       * When unset, this returns a default CtaButton rather than null; use hasCtaButton to tell
       * the two apart.
       */
      @JvmName("getCtaButton")
      get() = _builder.getCtaButton()
      @JvmName("setCtaButton")
      set(value) {
        _builder.setCtaButton(value)
      }
    /**
     * The `ctaButton` field.
     */
    fun clearCtaButton() {
      _builder.clearCtaButton()
    }
    /**
     * The `ctaButton` field.
     * @return Whether the ctaButton field is set.
     */
    fun hasCtaButton(): kotlin.Boolean {
      return _builder.hasCtaButton()
    }
  }
}

/**
 * Generated DSL builder for the [Colors] message type. */
@JvmName("-initializecolors")
inline fun colors(block: ColorsKt.Dsl.() -> Unit): Colors {
  // The block starts from an empty Colors, so ctaButtonOrNull on the result is null unless the
  // block assigns ctaButton.
  val dsl = ColorsKt.Dsl._create(Colors.newBuilder())
  return dsl.apply { block() }._build()
}

/**
 * Generated extension function DSL for the [Colors] type for
 * specifying a modifying DSL function.
 * @param block The lambda to specify the changes.
 */
@CheckReturnValue
inline fun Colors.copy(block: ColorsKt.Dsl.() -> Unit): Colors {
  // Values already on the receiver stay unless the block changes them; the receiver itself is left
  // untouched.
  val copyBuilder = toBuilder()
  val dsl = ColorsKt.Dsl._create(copyBuilder)
  return dsl.apply { block() }._build()
}

/**
 * The `ctaButton` field, or null if it is not set.
 */
val ColorsOrBuilder.ctaButtonOrNull: CtaButton?
  get() = if (hasCtaButton()) getCtaButton() else null
