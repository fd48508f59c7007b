package com.salesforce.mobile.publisher.facade.v3

/**
 * Builds a UiCustomization from an empty builder. fonts and colors stay unset unless the block
 * assigns them.
 */
@kotlin.jvm.JvmName("_initializeuiCustomization")
@kotlin.jvm.JvmSynthetic
inline fun uiCustomization(block: com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization =
  com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization.newBuilder()).apply { block() }._build()
/**
 * Copies the receiver through toBuilder() and returns a new message, leaving the receiver
 * unchanged.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization.copy(block: com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization =
  com.salesforce.mobile.publisher.facade.v3.UiCustomizationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null when fonts is unset, instead of the default instance the plain getter returns.
 */
val com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomizationOrBuilder.fontsOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Fonts?
  get() = if (hasFonts()) fonts else null

/**
 * Same rule for colors: null means the field was never set.
 */
val com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomizationOrBuilder.colorsOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors?
  get() = if (hasColors()) colors else null
