/*
 * Builds and edits FacadeV3.SecuritySdk protobuf messages through a Kotlin DSL. securitySdk starts
 * from an empty builder, and copy starts from toBuilder of an existing message. Both wrap that
 * builder in Dsl, run the caller's block, which reads and writes fields directly on the builder,
 * and then call build once at the end. uiCustomizationOrNull reads the optional nested message
 * from a message or a builder without building anything.
 */
package com.salesforce.mobile.publisher.facade.v3

/**
 * ProtoDslMarker is a DSL marker, so inside a nested builder block the members of this outer Dsl
 * cannot be called implicitly and must be qualified instead.
 */
@com.google.protobuf.kotlin.ProtoDslMarker
object SecuritySdkKt {
  /**
   * Every property and method delegates to the one wrapped builder, so writes made inside a block
   * change that builder directly and the Dsl keeps no state of its own.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline functions securitySdk and copy call this internal
       * factory from code that inlines them, and JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk = _builder.build()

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
     * When the field is unset, the getter returns the UiCustomization default instance rather than
     * null, so use hasUiCustomization or uiCustomizationOrNull to tell an unset field from an
     * empty one.
     */
    var uiCustomization: com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization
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

@kotlin.jvm.JvmName("_initializesecuritySdk")
@kotlin.jvm.JvmSynthetic
inline fun securitySdk(block: com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk =
  com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk.newBuilder()).apply { block() }._build()
/**
 * The receiver stays unchanged because protobuf messages are immutable and toBuilder copies their
 * fields into a new builder; CheckReturnValue flags calls that drop the edited copy.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk.copy(block: com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdk =
  com.salesforce.mobile.publisher.facade.v3.SecuritySdkKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null when the field is unset, as on a fresh builder, and the stored message otherwise;
 * it works on messages and builders through the OrBuilder interface.
 */
val com.salesforce.mobile.publisher.facade.v3.FacadeV3.SecuritySdkOrBuilder.uiCustomizationOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.UiCustomization?
  get() = if (hasUiCustomization()) uiCustomization else null
