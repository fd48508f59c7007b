package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Starts from newBuilder(). An asset built with an empty block has type number 0, width 0, height
 * 0 and an empty identifier.
 */
@kotlin.jvm.JvmName("_initializemediaAsset")
public inline fun mediaAsset(block: com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset =
    com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset.newBuilder()).apply { block() }._build()
/**
 * Works on toBuilder(), so the receiver stays as it was, and the copy keeps every field the block
 * does not assign.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset.copy(block: com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset =
    com.salesforce.mobile.publisher.facade.v4.MediaAssetKt.Dsl._create(this.toBuilder()).apply { block() }._build()
