@file:JvmName("CtaButtonKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializectaButton")
inline fun ctaButton(block: CtaButtonKt.Dsl.() -> kotlin.Unit): FacadeV3.CtaButton =
  CtaButtonKt.Dsl._create(FacadeV3.CtaButton.newBuilder()).apply { block() }._build()

/**
 * Works on a builder copied by toBuilder, so the receiver stays unchanged; ignoring the result
 * discards every edit.
 */
@kotlin.jvm.JvmSynthetic
@CheckReturnValue
inline fun FacadeV3.CtaButton.copy(block: CtaButtonKt.Dsl.() -> kotlin.Unit): FacadeV3.CtaButton =
  CtaButtonKt.Dsl._create(this.toBuilder()).apply { block() }._build()
