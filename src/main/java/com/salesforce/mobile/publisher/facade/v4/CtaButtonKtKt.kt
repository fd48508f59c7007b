@file:JvmName("CtaButtonKtKt")

package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton

/**
 * Generated DSL builder for the [CtaButton] message type. */
@JvmName("-initializectaButton")
inline fun ctaButton(block: CtaButtonKt.Dsl.() -> Unit): CtaButton {
  // Both colors start at their defaults unless the block assigns them.
  val dsl = CtaButtonKt.Dsl._create(CtaButton.newBuilder())
  return dsl.apply { block() }._build()
}

/**
 * Generated extension function DSL for the [CtaButton] type for
 * specifying a modifying DSL function.
 * @param block The lambda to specify the changes.
 */
@CheckReturnValue
inline fun CtaButton.copy(block: CtaButtonKt.Dsl.() -> Unit): CtaButton {
  // The receiver is left unchanged; colors the block does not touch are kept in the new button.
  val copyBuilder = toBuilder()
  val dsl = CtaButtonKt.Dsl._create(copyBuilder)
  return dsl.apply { block() }._build()
}
