@file:JvmName("ConnectedAppKtKt")

package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.ConnectedApp

/**
 * Generated DSL builder for the [ConnectedApp] message type. */
@JvmName("-initializeconnectedApp")
inline fun connectedApp(block: ConnectedAppKt.Dsl.() -> Unit): ConnectedApp {
  // Scopes start empty and the other fields at their defaults until the block sets them.
  val dsl = ConnectedAppKt.Dsl._create(ConnectedApp.newBuilder())
  return dsl.apply { block() }._build()
}

/**
 * Generated extension function DSL for the [ConnectedApp] type for
 * specifying a modifying DSL function.
 * @param block The lambda to specify the changes.
 */
@CheckReturnValue
inline fun ConnectedApp.copy(block: ConnectedAppKt.Dsl.() -> Unit): ConnectedApp {
  // Scopes already on the receiver remain, so adding in the block appends rather than replaces.
  val copyBuilder = toBuilder()
  val dsl = ConnectedAppKt.Dsl._create(copyBuilder)
  return dsl.apply { block() }._build()
}
