package com.obnerex.community.extensions

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Adds a key-value pair to a JSON string.
 *
 * @param key The key to add to the JSON object.
 * @param value The value to add to the JSON object.
 * @return The JSON object parsed from this string with the key-value pair added.
 */
fun String.addKeyValueToJsonObject(key: String, value: JsonElement): JsonObject {
    // Parse the JSON string into a JsonElement
    val jsonElement = Json.parseToJsonElement(this)

    // Check if the parsed element is a JsonObject
    val jsonObject = jsonElement as? JsonObject
        ?: throw IllegalArgumentException("The string is not a valid JSON object")

    // Convert the JsonObject to a MutableMap to allow modification
    val mutableMap = jsonObject.toMutableMap()

    // Add the new key-value pair or update existing key
    mutableMap[key] = value

    // Create a new JsonObject with the updated map
    return JsonObject(mutableMap)

}
