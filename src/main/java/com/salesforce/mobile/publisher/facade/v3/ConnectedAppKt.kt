/*
 * Builds and edits immutable FacadeV3.ConnectedApp messages through a Kotlin DSL over the protobuf
 * builder. The message holds two strings, a repeated list of scope strings and a boolean flag.
 * copy starts from an existing message and _initializeconnectedApp from an empty builder. Each
 * wraps the builder with Dsl._create, lets the block mutate it and returns _build. The Dsl keeps
 * no state beyond the shared builder.
 */
package com.salesforce.mobile.publisher.facade.v3

import com.google.errorprone.annotations.CheckReturnValue

public object ConnectedAppKt {
    public class Dsl private constructor(private val _builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.ConnectedApp.Builder) {
        /**
         * No has method is exposed for this field, so through this Dsl an unset key cannot be told
         * apart from a cleared one.
         */
        public var consumerKey: kotlin.String
            get() = _builder.getConsumerKey()
            set(value) { _builder.setConsumerKey(value) }

        public fun clearConsumerKey() {
            _builder.clearConsumerKey()
        }

        public var redirectUri: kotlin.String
            get() = _builder.getRedirectUri()
            set(value) { _builder.setRedirectUri(value) }

        public fun clearRedirectUri() {
            _builder.clearRedirectUri()
        }

        /**
         * The constructor is private and nothing creates one, so ScopesProxy serves only as a type
         * tag that limits the extension functions below to the scopes list.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class ScopesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public val scopes: com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>
            get() {
                val list = _builder.getScopesList()
                return com.google.protobuf.kotlin.DslList(list)
            }

        @kotlin.jvm.JvmName("addScopes")
        public fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.add(
            value: kotlin.String,
        ) {
            _builder.addScopes(value)
        }

        @kotlin.jvm.JvmName("plusAssignScopes")
        public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.plusAssign(
            value: kotlin.String,
        ) {
            // Delegates to add, so scopes += "x" appends exactly one entry at the end.
            add(value)
        }

        @kotlin.jvm.JvmName("addAllScopes")
        public fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.addAll(
            values: kotlin.collections.Iterable<kotlin.String>,
        ) {
            _builder.addAllScopes(values)
        }

        @kotlin.jvm.JvmName("plusAssignAllScopes")
        public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.plusAssign(
            values: kotlin.collections.Iterable<kotlin.String>,
        ) {
            // Delegates to addAll, so scopes += listOf("a", "b") appends both entries in iteration
            // order.
            addAll(values)
        }

        /**
         * Replaces the entry at index, which must name an existing entry; it never grows the list.
         */
        @kotlin.jvm.JvmName("setScopes")
        public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.set(
            index: kotlin.Int,
            `value`: kotlin.String,
        ) {
            _builder.setScopes(index, value)
        }

        @kotlin.jvm.JvmName("clearScopes")
        public fun com.google.protobuf.kotlin.DslList<kotlin.String, ScopesProxy>.clear() {
            _builder.clearScopes()
        }

        /**
         * Stored directly on the builder; the Dsl offers no presence check for this flag.
         */
        public var enableNativeBrowserAuthentication: kotlin.Boolean
            get() = _builder.getEnableNativeBrowserAuthentication()
            set(value) { _builder.setEnableNativeBrowserAuthentication(value) }

        public fun clearEnableNativeBrowserAuthentication() {
            _builder.clearEnableNativeBrowserAuthentication()
        }

        public companion object {
            public fun _create(
                builder: com.salesforce.mobile.publisher.facade.v3.FacadeV3.ConnectedApp.Builder,
            ): com.salesforce.mobile.publisher.facade.v3.ConnectedAppKt.Dsl {
                return Dsl(builder)
            }
        }

        public fun _build(): com.salesforce.mobile.publisher.facade.v3.FacadeV3.ConnectedApp {
            val res = _builder.build()
            return res
        }
    }

}

/**
 * The scopes list carries over from this message, so scopes += "x" in the block appends to the
 * existing entries instead of replacing them.
 */
@CheckReturnValue
public fun FacadeV3.ConnectedApp.copy(block: (com.salesforce.mobile.publisher.facade.v3.ConnectedAppKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.ConnectedApp {
    val dslBuilder = this.toBuilder()
    val dsl = ConnectedAppKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}


/**
 * Starts from an empty builder, so scopes begins with no entries and fields the block leaves alone
 * keep their protobuf defaults.
 */
public fun _initializeconnectedApp(block: (com.salesforce.mobile.publisher.facade.v3.ConnectedAppKt.Dsl) -> kotlin.Unit): com.salesforce.mobile.publisher.facade.v3.FacadeV3.ConnectedApp {
    val dslBuilder = FacadeV3.ConnectedApp.newBuilder()
    val dsl = ConnectedAppKt.Dsl.Companion._create(dslBuilder)
    block.invoke(dsl)
    return dsl._build()
}
