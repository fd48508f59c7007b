// Stand-in for the web-bridge core's method bindings (com.salesforce.nimbus.PluginMethodBinding,
// SerializablePluginMethodBinding), written from the app's plug-ins: a bound method is called by
// its name with the page's arguments as JSON, each decoded to its parameter's type (as plain values
// where the type has no serializer); a function parameter's argument names the page's function
// that then hears the plug-in's answer.
package com.salesforce.nimbus

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.serializer

interface PluginMethodBinding<out T> {
    val name: String

    /**
     * Calls the method with [args]; [answer] calls the page's function of that name with the JSON
     * of a callback's arguments.
     */
    fun call(args: JsonArray, answer: (function: String, args: List<JsonElement>) -> Unit): T
}

@Suppress("UNCHECKED_CAST")
class SerializablePluginMethodBinding(private val function: KFunction<*>) : PluginMethodBinding<Any> {
    override val name: String = function.name

    override fun call(args: JsonArray, answer: (function: String, args: List<JsonElement>) -> Unit): Any {
        val values = function.parameters.mapIndexed { i, parameter ->
            val arg = args.getOrNull(i) ?: JsonNull
            when {
                arg is JsonNull -> null
                Function::class.java.isAssignableFrom((parameter.type.classifier as KClass<*>).java) ->
                    callback(parameter.type, arg.jsonPrimitive.content, answer)
                else -> {
                    val decoder = try { serializer(parameter.type) } catch (e: SerializationException) { null }
                    if (decoder != null) Json.decodeFromJsonElement(decoder, arg) else plain(arg)
                }
            }
        }
        return function.call(*values.toTypedArray()) ?: Unit
    }

    /** A type without a serializer (as `Map<String, Any>`) takes the JSON as maps, lists, strings, numbers and booleans. */
    private fun plain(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonObject -> element.mapValues { plain(it.value) }
        is JsonArray -> element.map(::plain)
        is JsonPrimitive -> if (element.isString) element.content else element.booleanOrNull ?: element.longOrNull ?: element.double
    }

    /**
     * A function of the parameter's arity whose arguments, encoded as its type gives them (null as null), go to the page.
     */
    private fun callback(type: KType, pageFunction: String, answer: (String, List<JsonElement>) -> Unit): Any {
        val types = type.arguments.dropLast(1).map { it.type!! }
        val send = { values: List<Any?> ->
            answer(pageFunction, values.mapIndexed { i, value -> value?.let { Json.encodeToJsonElement(serializer(types[i]), it) } ?: JsonNull })
        }
        val none: () -> Unit = { send(emptyList()) }
        val one: (Any?) -> Unit = { a -> send(listOf(a)) }
        val two: (Any?, Any?) -> Unit = { a, b -> send(listOf(a, b)) }
        return listOf(none, one, two).getOrNull(types.size)
            ?: throw IllegalArgumentException("$name: a callback takes at most 2 arguments")
    }
}
