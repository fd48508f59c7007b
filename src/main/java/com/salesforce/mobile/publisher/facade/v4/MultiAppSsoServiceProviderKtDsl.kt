package com.salesforce.mobile.publisher.facade.v4

/**
 * DSL receiver for the [FacadeV4.MultiAppSsoServiceProvider] builders in this package; only the factory and build hooks
 * that those builders call.
 */
object MultiAppSsoServiceProviderKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider = _builder.build()
  }
}
