@file:JvmName("FontsKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializefonts")
inline fun fonts(block: FontsKt.Dsl.() -> kotlin.Unit): FacadeV3.Fonts =
  FontsKt.Dsl._create(FacadeV3.Fonts.newBuilder()).apply { block() }._build()

/**
 * Edits a copy made by toBuilder; the receiver is unchanged and the result must be used.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.Fonts.copy(block: FontsKt.Dsl.() -> kotlin.Unit): FacadeV3.Fonts =
  FontsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
