package com.salesforce.mobile.publisher.facade.v4

/**
 * DSL receiver for the [FacadeV4.BrandingPushIcon] builders in this package; only the factory and build hooks
 * that those builders call.
 */
object BrandingPushIconKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.BrandingPushIcon = _builder.build()
  }
}
