package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Starts from an empty builder, so fields the block leaves alone keep their defaults.
 */
@kotlin.jvm.JvmName("_initializemultiAppSsoServiceProvider")
inline fun multiAppSsoServiceProvider(block: com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider =
  com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.newBuilder()).apply { block() }._build()
/**
 * The receiver stays unchanged, and only the returned copy holds the block's edits.
 */
@CheckReturnValue
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider.copy(block: com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProvider =
  com.salesforce.mobile.publisher.facade.v4.MultiAppSsoServiceProviderKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Null when unset, because getServiceIcon() would return a default instance instead.
 */
val com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProviderOrBuilder.serviceIconOrNull: com.salesforce.mobile.publisher.facade.v4.FacadeV4.MultiAppSsoServiceProviderIcon?
  get() = if (hasServiceIcon()) getServiceIcon() else null
