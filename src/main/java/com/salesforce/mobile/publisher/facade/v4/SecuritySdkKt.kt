/*
 * Builds FacadeV4.SecuritySdk messages from Kotlin blocks and copies them with changes.
 * securitySdk and copy differ only in the starting builder: a fresh one, or toBuilder of an
 * existing message. Each hands it to Dsl._create, runs the block, and returns _build's result. The
 * Dsl's properties read and write that one builder directly, so order inside a block matters only
 * when a field is written twice, where the last write wins.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * For example, securitySdk { enabled = true } yields a message whose enabled reads true and whose
 * uiCustomization is unset.
 */
@kotlin.jvm.JvmName("_initializesecuritySdk")
inline fun securitySdk(block: com.salesforce.mobile.publisher.facade.v4.SecuritySdkKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk =
  com.salesforce.mobile.publisher.facade.v4.SecuritySdkKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk.newBuilder()).apply { block() }._build()
object SecuritySdkKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder the block has just edited, so every assignment made in the block is
     * included.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk = _builder.build()

    /**
     * No presence check exists for enabled here, so a cleared field and one never set read the
     * same.
     */
    var enabled: kotlin.Boolean
      @JvmName("getEnabled")
      get() = _builder.getEnabled()
      @JvmName("setEnabled")
      set(value) {
        _builder.setEnabled(value)
      }
    fun clearEnabled() {
      _builder.clearEnabled()
    }

    /**
     * Reading this while unset gives the default UiCustomization rather than null; call
     * hasUiCustomization first to tell the two cases apart.
     */
    var uiCustomization: com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization
      @JvmName("getUiCustomization")
      get() = _builder.getUiCustomization()
      @JvmName("setUiCustomization")
      set(value) {
        _builder.setUiCustomization(value)
      }
    fun clearUiCustomization() {
      _builder.clearUiCustomization()
    }
    /**
     * @return Whether the uiCustomization field is set.
     */
    fun hasUiCustomization(): kotlin.Boolean {
      return _builder.hasUiCustomization()
    }
  }
}
/**
 * The block edits a builder made by toBuilder, so the receiver keeps its old values and only the
 * returned message carries the changes.
 */
@CheckReturnValue
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk.copy(block: com.salesforce.mobile.publisher.facade.v4.SecuritySdkKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdk =
  com.salesforce.mobile.publisher.facade.v4.SecuritySdkKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null means uiCustomization is unset, which getUiCustomization alone cannot show.
 */
val com.salesforce.mobile.publisher.facade.v4.FacadeV4.SecuritySdkOrBuilder.uiCustomizationOrNull: com.salesforce.mobile.publisher.facade.v4.FacadeV4.UiCustomization?
  get() = if (hasUiCustomization()) getUiCustomization() else null
