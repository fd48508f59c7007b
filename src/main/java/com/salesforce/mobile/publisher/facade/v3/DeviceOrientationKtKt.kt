@file:JvmName("DeviceOrientationKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Starts from an empty message, so either list left untouched in the block stays empty.
 */
@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializedeviceOrientation")
inline fun deviceOrientation(block: com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl.() -> kotlin.Unit): FacadeV3.DeviceOrientation =
  com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl._create(FacadeV3.DeviceOrientation.newBuilder()).apply { block() }._build()

/**
 * Existing phone and tablet entries are kept; add appends after them rather than replacing them.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.DeviceOrientation.copy(block: com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl.() -> kotlin.Unit): FacadeV3.DeviceOrientation =
  com.salesforce.mobile.publisher.facade.v3.DeviceOrientationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
