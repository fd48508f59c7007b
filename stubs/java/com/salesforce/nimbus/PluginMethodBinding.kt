// Stand-in for the web-bridge core's method bindings (com.salesforce.nimbus.PluginMethodBinding,
// SerializablePluginMethodBinding), written from the app's plug-ins: a bound method is called by
// its name with the arguments the page sent, already decoded.
package com.salesforce.nimbus

import kotlin.reflect.KFunction

interface PluginMethodBinding<out T> {
    val name: String

    fun call(args: List<Any?>): T
}

@Suppress("UNCHECKED_CAST")
class SerializablePluginMethodBinding(private val function: KFunction<*>) : PluginMethodBinding<Any> {
    override val name: String = function.name

    override fun call(args: List<Any?>): Any = when (args.size) {
        0 -> (function as () -> Any?).invoke()
        1 -> (function as (Any?) -> Any?).invoke(args[0])
        2 -> (function as (Any?, Any?) -> Any?).invoke(args[0], args[1])
        3 -> (function as (Any?, Any?, Any?) -> Any?).invoke(args[0], args[1], args[2])
        else -> throw IllegalArgumentException("$name takes at most 3 arguments")
    } ?: Unit
}
