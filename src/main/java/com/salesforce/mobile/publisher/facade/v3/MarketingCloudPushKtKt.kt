@file:JvmName("MarketingCloudPushKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Fields not assigned in the block keep their defaults: empty strings, false, and environment's
 * zero value.
 */
@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializemarketingCloudPush")
inline fun marketingCloudPush(block: MarketingCloudPushKt.Dsl.() -> kotlin.Unit): FacadeV3.MarketingCloudPush =
  MarketingCloudPushKt.Dsl._create(FacadeV3.MarketingCloudPush.newBuilder()).apply { block() }._build()

/**
 * Keep the result; the receiver is not modified.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.MarketingCloudPush.copy(block: MarketingCloudPushKt.Dsl.() -> kotlin.Unit): FacadeV3.MarketingCloudPush =
  MarketingCloudPushKt.Dsl._create(this.toBuilder()).apply { block() }._build()
