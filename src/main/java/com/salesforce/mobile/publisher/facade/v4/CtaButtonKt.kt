package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton

object CtaButtonKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton = _builder.build()

    /**
     * The `textColor` field.
     */
     var textColor: kotlin.String
      /**
       * No hasTextColor exists, so an unset color and one set to the default read the same.
       */
      @JvmName("getTextColor")
      get() = _builder.getTextColor()
      @JvmName("setTextColor")
      set(value) {
        // The string is stored as given; nothing here checks that it is a valid color.
        _builder.setTextColor(value)
      }
    /**
     * The `textColor` field.
     */
    fun clearTextColor() {
      // Clearing returns textColor to its default, indistinguishable from never having been set.
      _builder.clearTextColor()
    }

    /**
     * The `backgroundColor` field.
     */
     var backgroundColor: kotlin.String
      @JvmName("getBackgroundColor")
      get() = _builder.getBackgroundColor()
      @JvmName("setBackgroundColor")
      set(value) {
        _builder.setBackgroundColor(value)
      }
    /**
     * The `backgroundColor` field.
     */
    fun clearBackgroundColor() {
      _builder.clearBackgroundColor()
    }
  }
}

/**
 * Generated DSL builder for the [CtaButton] message type. */
@JvmName("-initializectaButton")
inline fun ctaButton(block: CtaButtonKt.Dsl.() -> Unit): CtaButton {
  // Both colors start at their defaults unless the block assigns them.
  val dsl = CtaButtonKt.Dsl._create(CtaButton.newBuilder())
  return dsl.apply { block() }._build()
}

/**
 * Generated extension function DSL for the [CtaButton] type for
 * specifying a modifying DSL function.
 * @param block The lambda to specify the changes.
 */
@CheckReturnValue
inline fun CtaButton.copy(block: CtaButtonKt.Dsl.() -> Unit): CtaButton {
  // The receiver is left unchanged; colors the block does not touch are kept in the new button.
  val copyBuilder = toBuilder()
  val dsl = CtaButtonKt.Dsl._create(copyBuilder)
  return dsl.apply { block() }._build()
}
