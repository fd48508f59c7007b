package com.salesforce.mobile.publisher.facade.v3

/**
 * Starts from an empty SecuritySdk, so enabled reads false and uiCustomization stays unset unless
 * the block assigns them.
 */
@kotlin.jvm.JvmName("_initializesecuritySdk")
@kotlin.jvm.JvmSynthetic
inline fun securitySdk(block: com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk =
  com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk.newBuilder()).apply { block() }._build()
/**
 * Edits a copy made through toBuilder(), so the original message is left unchanged.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk.copy(block: com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk =
  com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null means uiCustomization was never set. This is distinct from a set but default value.
 */
val com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdkOrBuilder.uiCustomizationOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization?
  get() = if (hasUiCustomization()) uiCustomization else null
