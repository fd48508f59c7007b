@file:kotlin.jvm.JvmName("ConnectedAppKtKt")

package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

/**
 * The receiver is not modified. Only the returned ConnectedApp carries the block's changes to
 * keys, scopes or the flag.
 */
@CheckReturnValue
public fun FacadeV3.ConnectedApp.copy(block: (com.salesforce.mobile.publisher.facade.v3.ConnectedAppKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.ConnectedApp {
    val dslBuilder = this.toBuilder()
    val dsl = ConnectedAppKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


/**
 * Scopes start empty, and the strings and flag stay at their defaults until the block sets them.
 */
public fun _initializeconnectedApp(block: (com.salesforce.mobile.publisher.facade.v3.ConnectedAppKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.ConnectedApp {
    val dslBuilder = FacadeV3.ConnectedApp.newBuilder()
    val dsl = ConnectedAppKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}
