package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Starts from an empty builder, so every string is "", every flag is false and environment holds
 * number 0 unless the block sets them.
 */
@kotlin.jvm.JvmName("_initializemarketingCloudPush")
public inline fun marketingCloudPush(block: com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush =
    com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush.newBuilder()).apply { block() }._build()
/**
 * Built from toBuilder(), so unset fields carry over from the receiver. The receiver itself is
 * never modified.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush.copy(block: com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MarketingCloudPush =
    com.salesforce.mobile.publisher.facade.v4.MarketingCloudPushKt.Dsl._create(this.toBuilder()).apply { block() }._build()
