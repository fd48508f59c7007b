package com.salesforce.mobile.publisher.facade.v3

/**
 * DSL receiver for the [FacadeV3.MultiAppSsoServiceProvider] builders in this package; only the factory and build hooks
 * that those builders call.
 */
public object MultiAppSsoServiceProviderKt {
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider.Builder) {
        public companion object {
            public fun _create(
                builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider.Builder
            ): com.salesforce.mobile.publisher.facade.v3.MultiAppSsoServiceProviderKt.Dsl {
                return Dsl(builder)
            }
        }

        public fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider {
            return _builder.build()
        }
    }
}
