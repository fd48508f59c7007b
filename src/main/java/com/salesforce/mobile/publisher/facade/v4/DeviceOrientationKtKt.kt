package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Starts from toBuilder(), so the receiver is left unchanged. The returned message differs only in
 * the fields the block sets, and discarding it loses the change.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation.copy(block: com.salesforce.mobile.publisher.facade.v4.DeviceOrientationKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.DeviceOrientation =
    com.salesforce.mobile.publisher.facade.v4.DeviceOrientationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
