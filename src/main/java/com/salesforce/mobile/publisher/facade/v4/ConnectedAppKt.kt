package com.salesforce.mobile.publisher.facade.v4

import com.google.errorprone.annotations.CheckReturnValue
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.ConnectedApp

object ConnectedAppKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.ConnectedApp.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.salesforce.mobile.publisher.facade.v4.FacadeV4.ConnectedApp.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.salesforce.mobile.publisher.facade.v4.FacadeV4.ConnectedApp = _builder.build()

    /**
     * The `consumerKey` field.
     */
     var consumerKey: kotlin.String
      @JvmName("getConsumerKey")
      get() = _builder.getConsumerKey()
      @JvmName("setConsumerKey")
      set(value) {
        // There is no hasConsumerKey, so a key explicitly set to the default reads the same as one
        // never set.
        _builder.setConsumerKey(value)
      }
    /**
     * The `consumerKey` field.
     */
    fun clearConsumerKey() {
      _builder.clearConsumerKey()
    }

    /**
     * The `redirectUri` field.
     */
     var redirectUri: kotlin.String
      @JvmName("getRedirectUri")
      get() = _builder.getRedirectUri()
      @JvmName("setRedirectUri")
      set(value) {
        _builder.setRedirectUri(value)
      }
    /**
     * The `redirectUri` field.
     */
    fun clearRedirectUri() {
      _builder.clearRedirectUri()
    }

    /**
     * The repeated `scopes` field.
     * @return A list containing the scopes.
     */
    val scopes: com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>
      /**
       * This list is read-only; scopes change only through the add, plusAssign, set and clear
       * extensions below, which write to the builder.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getScopesList()
      )
    /**
     * The repeated `scopes` field.
     * @param value The scopes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addScopes")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.add(value: kotlin.String) {
      // Scopes keep insertion order and duplicates: adding the same scope twice stores it twice.
      _builder.addScopes(value)
    }
    /**
     * The repeated `scopes` field.
     * @param value The scopes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignScopes")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }
    /**
     * The repeated `scopes` field.
     * @param values The scopes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllScopes")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Values are appended after any existing scopes, in their iteration order; nothing already
      // present is removed.
      _builder.addAllScopes(values)
    }
    /**
     * The repeated `scopes` field.
     * @param values The scopes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllScopes")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * The repeated `scopes` field.
     * @param index The index to set the value at.
     * @param value The scopes to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setScopes")
    operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces an existing entry only; index must be below the current scope count, so this
      // cannot append.
      _builder.setScopes(index, value)
    }
    /**
     * The repeated `scopes` field.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearScopes")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.clear() {
      // Empties scopes only; the other fields keep their values.
      _builder.clearScopes()
    }


    /**
     * The `enableNativeBrowserAuthentication` field.
     */
     var enableNativeBrowserAuthentication: kotlin.Boolean
      @JvmName("getEnableNativeBrowserAuthentication")
      get() = _builder.getEnableNativeBrowserAuthentication()
      @JvmName("setEnableNativeBrowserAuthentication")
      set(value) {
        _builder.setEnableNativeBrowserAuthentication(value)
      }
    /**
     * The `enableNativeBrowserAuthentication` field.
     */
    fun clearEnableNativeBrowserAuthentication() {
      _builder.clearEnableNativeBrowserAuthentication()
    }
    /**
     * Never instantiated; it only tags the DslList type so these extensions apply to scopes and
     * not to other string lists.
     */
    class ScopesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}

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
