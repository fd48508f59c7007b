@file:kotlin.jvm.JvmName("BrandingPushIconKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

/**
 * The receiver stays intact. The changed icon exists only in the return value, which must not be
 * ignored.
 */
@CheckReturnValue
public fun FacadeV3.BrandingPushIcon.copy(block: (com.salesforce.mobile.publisher.facade.v3.BrandingPushIconKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingPushIcon {
    val dslBuilder = this.toBuilder()
    val dsl = BrandingPushIconKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


/**
 * All six sizes start unset, and the block sets only the ones it needs.
 */
public fun _initializebrandingPushIcon(block: (com.salesforce.mobile.publisher.facade.v3.BrandingPushIconKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingPushIcon {
    val dslBuilder = FacadeV3.BrandingPushIcon.newBuilder()
    val dsl = BrandingPushIconKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}

/**
 * Null means the field was never set or was cleared. getLow() would instead return a default
 * MediaAsset.
 */
public val FacadeV3.BrandingPushIconOrBuilder.lowOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasLow()) getLow()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.mediumOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasMedium()) getMedium()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.highOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasHigh()) getHigh()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.xHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXHigh()) getXHigh()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.xxHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXxHigh()) getXxHigh()
    else null

public val FacadeV3.BrandingPushIconOrBuilder.xxxHighOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.MediaAsset?
    get() = if (hasXxxHigh()) getXxxHigh()
    else null
