/*
 * Lets Kotlin code build and copy FacadeV4.MultiAppSsoServiceProvider messages through a receiver
 * block. multiAppSsoServiceProvider starts from an empty builder, and copy starts from toBuilder
 * of an existing message. Both wrap that builder in a Dsl through _create, run the caller's block
 * against it, then return what _build produces. This Dsl exposes no field accessors.
 * serviceIconOrNull reads the icon only when it is present.
 */
package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * DSL receiver for the [FacadeV4.MultiAppSsoServiceProvider] builders in this package; only the factory and build hooks
 * that those builders call.
 */
object MultiAppSsoServiceProviderKt {
  /**
   * The DSL marker stops a block nested inside this one from implicitly calling this receiver's
   * members.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.Builder
  ) {
    companion object {
      /**
       * Public inline builders call this, so it must be published; JvmSynthetic hides it from Java
       * callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called once, at the end of each block, to turn the accumulated builder state into an
     * immutable message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider = _builder.build()
  }
}

@kotlin.jvm.JvmName("_initializemultiAppSsoServiceProvider")
inline fun multiAppSsoServiceProvider(block: com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider =
  com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.newBuilder()).apply { block() }._build()
/**
 * The receiver is left untouched and a new message is returned, so ignoring the result loses the
 * block's changes; the annotation flags that.
 */
@CheckReturnValue
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.copy(block: com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider =
  com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null when service_icon is unset, instead of the default instance that getServiceIcon
 * returns in that case.
 */
val com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProviderOrBuilder.serviceIconOrNull: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProviderIcon?
  get() = if (hasServiceIcon()) getServiceIcon() else null
