package com.salesforce.mobile.publisher.facade.v3

/**
 * DSL receiver for the [FacadeV3.BrandingLoadingScreen] builders in this package; only the factory and build hooks
 * that those builders call.
 */
public object BrandingLoadingScreenKt {
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen.Builder) {
        public companion object {
            public fun _create(
                builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen.Builder
            ): com.salesforce.mobile.publisher.facade.v3.BrandingLoadingScreenKt.Dsl {
                return Dsl(builder)
            }
        }

        public fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen {
            return _builder.build()
        }
    }
}
