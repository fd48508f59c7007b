/*
 * Builds and edits FacadeV3.UiCustomization protobuf messages, which hold two optional nested
 * messages, fonts and colors, through a Kotlin DSL. uiCustomization starts from a new builder and
 * copy starts from toBuilder of an existing message. Both wrap the builder in Dsl, run the block,
 * and build once. For each nested field, the has methods and the OrNull extensions tell an absent
 * message apart from a default one.
 */
package com.salesforce.mobile.publisher.facade.v3

@com.google.protobuf.kotlin.ProtoDslMarker
object UiCustomizationKt {
  /**
   * Reads and writes go straight to the wrapped builder, so a value read back inside the block
   * shows earlier assignments from that same block.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization = _builder.build()

    /**
     * While fonts is unset, the getter returns the Fonts default instance rather than null, so
     * reading it does not show whether it was set.
     */
    var fonts: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Fonts
      @JvmName("getFonts")
      get() = _builder.getFonts()
      @JvmName("setFonts")
      set(value) {
        _builder.setFonts(value)
      }
    /**
     * After clearing, hasFonts returns false again and fontsOrNull returns null.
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
     * The colors field works like fonts: the getter returns the Colors default instance while the
     * field is unset, and hasColors reports whether it is present.
     */
    var colors: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors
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
 * A nested value can be built inline, as in fonts = a message built by its own DSL function, and
 * ProtoDslMarker keeps that inner block from reaching this outer Dsl implicitly.
 */
@kotlin.jvm.JvmName("_initializeuiCustomization")
@kotlin.jvm.JvmSynthetic
inline fun uiCustomization(block: com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization =
  com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization.newBuilder()).apply { block() }._build()
/**
 * Nested messages are replaced as a whole by assignment; fields the block does not assign, such as
 * colors when only fonts is set, keep the receiver's value.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization.copy(block: com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization =
  com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null rather than a default Fonts when the field is absent, and works on messages and
 * builders alike through the OrBuilder interface.
 */
val com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomizationOrBuilder.fontsOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Fonts?
  get() = if (hasFonts()) fonts else null

/**
 * Returns null when colors was never set or was cleared, and the stored Colors message otherwise.
 */
val com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomizationOrBuilder.colorsOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors?
  get() = if (hasColors()) colors else null
