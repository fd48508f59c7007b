/*
 * Builds and modifies MultiAppSsoServiceProvider messages through a Kotlin receiver block. The
 * top-level builder starts from a new builder, and copy starts from the message's toBuilder().
 * Each wraps that builder in a Dsl via _create, runs the block on it, then calls _build.
 * serviceIconOrNull reads the icon only when it is set.
 */
package com.salesforce.mobile.publisher.facade.v3

/**
 * DSL receiver for the [FacadeV3.MultiAppSsoServiceProvider] builders in this package; only the factory and build hooks
 * that those builders call.
 */
public object MultiAppSsoServiceProviderKt {
    /**
     * The constructor is private, so _create is the only way to wrap a builder.
     */
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider.Builder) {
        public companion object {
            public fun _create(
                builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider.Builder
            ): com.salesforce.mobile.publisher.facade.v3.MultiAppSsoServiceProviderKt.Dsl {
                return Dsl(builder)
            }
        }

        /**
         * Builds from whatever state the builder holds when called, after the block has run.
         */
        public fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider {
            return _builder.build()
        }
    }
}

@kotlin.jvm.JvmName("_initializemultiAppSsoServiceProvider")
@kotlin.jvm.JvmSynthetic
inline fun multiAppSsoServiceProvider(block: com.salesforce.mobile.publisher.facade.v3.MultiAppSsoServiceProviderKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider =
  com.salesforce.mobile.publisher.facade.v3.MultiAppSsoServiceProviderKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider.newBuilder()).apply { block() }._build()
/**
 * Works on a builder taken from this message, so the receiver is left as it was; the result must
 * be used.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider.copy(block: com.salesforce.mobile.publisher.facade.v3.MultiAppSsoServiceProviderKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProvider =
  com.salesforce.mobile.publisher.facade.v3.MultiAppSsoServiceProviderKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Gives null rather than a default icon when the field is unset, for messages and builders alike.
 */
val com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProviderOrBuilder.serviceIconOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MultiAppSsoServiceProviderIcon?
  get() = if (hasServiceIcon()) serviceIcon else null
