package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue

/**
 * Starts from newBuilder(), so both bold and regular stay empty strings unless the block assigns
 * them.
 */
@kotlin.jvm.JvmName("_initializefonts")
public inline fun fonts(block: com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts =
    com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl._create(com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.newBuilder()).apply { block() }._build()
/**
 * Copies through toBuilder(). The original Fonts is untouched and only the assigned names change
 * in the result.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
public inline fun com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts.copy(block: com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl.() -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v4.FacadeV4.Fonts =
    com.salesforce.mobile.publisher.facade.v4.FontsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
