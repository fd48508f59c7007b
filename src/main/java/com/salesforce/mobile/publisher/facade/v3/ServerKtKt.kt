package com.salesforce.mobile.publisher.facade.v3

/**
 * Builds a Server from an empty builder. Fields the block skips read as an empty string or false.
 */
@kotlin.jvm.JvmName("_initializeserver")
@kotlin.jvm.JvmSynthetic
inline fun server(block: com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server =
  com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl._create(com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server.newBuilder()).apply { block() }._build()
/**
 * Returns a new Server with the block's edits applied. The receiver is never modified.
 */
@kotlin.jvm.JvmSynthetic
@com.google.errorprone.annotations.CheckReturnValue
inline fun com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server.copy(block: com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Server =
  com.salesforce.mobile.publisher.facade.v3.ServerKt.Dsl._create(this.toBuilder()).apply { block() }._build()
