/*
 * Builds and copies FacadeV4.UiCustomization messages, which hold a Fonts and a Colors
 * sub-message. uiCustomization and copy both route a builder through Dsl._create, the caller's
 * block and _build. Both sub-messages track presence. Inside the Dsl, the has methods report it;
 * outside, the fontsOrNull and colorsOrNull extensions tell an unset field from one holding a
 * default value.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * For example, uiCustomization { colors = someColors } yields a message where hasColors is true
 * and fontsOrNull is null.
 */
@kotlin.jvm.JvmName("_initializeuiCustomization")
inline fun uiCustomization(block: com.salesforce.mobile.publisher.facade.v4.UiCustomizationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization =
  com.salesforce.mobile.publisher.facade.v4.UiCustomizationKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization.newBuilder()).apply { block() }._build()
object UiCustomizationKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization = _builder.build()

    /**
     * Assigning replaces the whole Fonts value; it does not merge with fonts already on the
     * builder.
     */
    var fonts: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts
      @JvmName("getFonts")
      get() = _builder.getFonts()
      @JvmName("setFonts")
      set(value) {
        _builder.setFonts(value)
      }
    /**
     * Clearing makes hasFonts false again, and the getter then returns the default Fonts.
     */
    fun clearFonts() {
      _builder.clearFonts()
    }
    /**
     * @return Whether the fonts field is set.
     */
    fun hasFonts(): kotlin.Boolean {
      return _builder.hasFonts()
    }

    /**
     * Behaves like fonts: setting replaces the whole value, and reading while unset gives the
     * default Colors.
     */
    var colors: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors
      @JvmName("getColors")
      get() = _builder.getColors()
      @JvmName("setColors")
      set(value) {
        _builder.setColors(value)
      }
    fun clearColors() {
      _builder.clearColors()
    }
    /**
     * @return Whether the colors field is set.
     */
    fun hasColors(): kotlin.Boolean {
      return _builder.hasColors()
    }
  }
}
/**
 * For example, msg.copy { clearFonts() } returns a message with no fonts, while msg keeps its own.
 */
@CheckReturnValue
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization.copy(block: com.salesforce.mobile.publisher.facade.v4.UiCustomizationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization =
  com.salesforce.mobile.publisher.facade.v4.UiCustomizationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null means fonts were never set or were cleared; getFonts alone would return the default
 * instance in that case.
 */
val com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomizationOrBuilder.fontsOrNull: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts?
  get() = if (hasFonts()) getFonts() else null
/**
 * Same rule for colors: null whenever hasColors is false.
 */
val com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomizationOrBuilder.colorsOrNull: com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors?
  get() = if (hasColors()) getColors() else null
