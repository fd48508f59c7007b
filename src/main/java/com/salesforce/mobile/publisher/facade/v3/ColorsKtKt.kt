@file:kotlin.jvm.JvmName("ColorsKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Copies through a builder and leaves the receiver as it was. Discarding the result discards the
 * edits.
 */
@CheckReturnValue
public fun FacadeV3.Colors.copy(block: (com.salesforce.mobile.publisher.facade.v3.ColorsKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors {
    val dslBuilder = this.toBuilder()
    val dsl = ColorsKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


public fun _initializecolors(block: (com.salesforce.mobile.publisher.facade.v3.ColorsKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.Colors {
    val dslBuilder = FacadeV3.Colors.newBuilder()
    val dsl = ColorsKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}

/**
 * Null only when ctaButton was never set or has been cleared.
 */
public val FacadeV3.ColorsOrBuilder.ctaButtonOrNull: com.salesforce.mobile.publisher.facade.v3.FacadeV3.CtaButton?
    get() = if (hasCtaButton()) getCtaButton()
    else null
