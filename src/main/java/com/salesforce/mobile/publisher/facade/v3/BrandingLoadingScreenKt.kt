/*
 * Builds and edits FacadeV3.BrandingLoadingScreen values through a block that is handed a Dsl
 * wrapping the value's Builder. copy starts from the existing value's toBuilder, while
 * _initializebrandingLoadingScreen starts from an empty newBuilder. Each creates the Dsl through
 * _create, runs the block once, and then builds the result with _build. The OrNull properties read
 * one media asset per density level and give null when that level is not set.
 */
package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

/**
 * DSL receiver for the [FacadeV3.BrandingLoadingScreen] builders in this package; only the factory and build hooks
 * that those builders call.
 */
public object BrandingLoadingScreenKt {
    /**
     * The private constructor makes _create the only way to get a Dsl, and _build always builds
     * from the same builder the Dsl was created with.
     */
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen.Builder) {
        public companion object {
            public fun _create(
                builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen.Builder
            ): com.salesforce.mobile.publisher.facade.v3.BrandingLoadingScreenKt.Dsl {
                return Dsl(builder)
            }
        }

        public fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen {
            return _builder.build()
        }
    }
}

@CheckReturnValue
public fun FacadeV3.BrandingLoadingScreen.copy(block: (com.salesforce.mobile.publisher.facade.v3.BrandingLoadingScreenKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen {
    // Starting from toBuilder carries this value's fields into the result, so an empty block gives
    // back an equal value.
    val dslBuilder = this.toBuilder()
    val dsl = BrandingLoadingScreenKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


public fun _initializebrandingLoadingScreen(block: (com.salesforce.mobile.publisher.facade.v3.BrandingLoadingScreenKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.BrandingLoadingScreen {
    val dslBuilder = FacadeV3.BrandingLoadingScreen.newBuilder()
    val dsl = BrandingLoadingScreenKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}

/**
 * hasLow is checked first so that an unset level reads as null instead of whatever getLow returns.
 * The five properties below follow the same pattern.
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
