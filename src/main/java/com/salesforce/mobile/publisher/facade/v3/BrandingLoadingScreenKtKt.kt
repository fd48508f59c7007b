@file:kotlin.jvm.JvmName("BrandingLoadingScreenKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

/**
 * The block edits a builder seeded from this message, so the receiver is left unchanged. Use the
 * return value, or the block's changes are lost.
 */
@CheckReturnValue
public fun FacadeV3.BrandingLoadingScreen.copy(block: (com.salesforce.mobile.publisher.facade.v3.BrandingLoadingScreenKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen {
    val dslBuilder = this.toBuilder()
    val dsl = BrandingLoadingScreenKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


/**
 * Starts from an empty builder, so any field the block leaves alone keeps its default and its
 * has...() check returns false.
 */
public fun _initializebrandingLoadingScreen(block: (com.salesforce.mobile.publisher.facade.v3.BrandingLoadingScreenKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen {
    val dslBuilder = FacadeV3.BrandingLoadingScreen.newBuilder()
    val dsl = BrandingLoadingScreenKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}

/**
 * Tells an unset field apart from one set to a default MediaAsset, which getLow() alone would
 * return in both cases.
 */
public val FacadeV3.BrandingLoadingScreenOrBuilder.lowOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasLow()) getLow()
    else null

public val FacadeV3.BrandingLoadingScreenOrBuilder.mediumOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasMedium()) getMedium()
    else null

public val FacadeV3.BrandingLoadingScreenOrBuilder.highOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasHigh()) getHigh()
    else null

public val FacadeV3.BrandingLoadingScreenOrBuilder.xHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXHigh()) getXHigh()
    else null

public val FacadeV3.BrandingLoadingScreenOrBuilder.xxHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXxHigh()) getXxHigh()
    else null

public val FacadeV3.BrandingLoadingScreenOrBuilder.xxxHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXxxHigh()) getXxxHigh()
    else null
