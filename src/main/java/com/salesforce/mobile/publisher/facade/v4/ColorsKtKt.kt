@file:JvmName("ColorsKtKt")

package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.Colors
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.ColorsOrBuilder
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.CtaButton

/**
 * Generated DSL builder for the [Colors] message type. */
@JvmName("-initializecolors")
inline fun colors(block: ColorsKt.Dsl.() -> Unit): Colors {
  // The block starts from an empty Colors, so ctaButtonOrNull on the result is null unless the
  // block assigns ctaButton.
  val dsl = ColorsKt.Dsl._create(Colors.newBuilder())
  return dsl.apply { block() }._build()
}

/**
 * Generated extension function DSL for the [Colors] type for
 * specifying a modifying DSL function.
 * @param block The lambda to specify the changes.
 */
@CheckReturnValue
inline fun Colors.copy(block: ColorsKt.Dsl.() -> Unit): Colors {
  // Values already on the receiver stay unless the block changes them; the receiver itself is left
  // untouched.
  val copyBuilder = toBuilder()
  val dsl = ColorsKt.Dsl._create(copyBuilder)
  return dsl.apply { block() }._build()
}

/**
 * The `ctaButton` field, or null if it is not set.
 */
val ColorsOrBuilder.ctaButtonOrNull: CtaButton?
  get() = if (hasCtaButton()) getCtaButton() else null
