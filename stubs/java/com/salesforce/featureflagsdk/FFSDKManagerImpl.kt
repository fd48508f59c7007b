// Stand-in for the maker's feature-flag SDK (not available here). Flags come from a JSON configuration
// ({"flags":[{"name":..,"defaultValue":..,"scopes":[..]}]}), filtered by scope. A flag's value is, in this
// order: a developer override, the last data source that set it (a boolean under the flag's name at the top
// of the source's data or inside one of its objects), its default. Data-source values are saved to and
// loaded from the cache; the listener hears of every flag whose value changed.
package com.salesforce.featureflagsdk

import com.salesforce.mobile.extension.sdk.api.cache.Cache
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class FFSDKManagerImpl : FFSDKManager {
    override var flags: List<FFSDKManager.Flag> = emptyList()
        private set

    private var cache: Cache? = null
    private var listener: FlagChangedListener? = null
    private val overrides = mutableMapOf<String, Boolean>()
    private var sourceValues = linkedMapOf<String, Map<String, Boolean>>()

    override fun configureFlags(json: String, scopes: List<String>, cache: Cache) {
        this.cache = cache
        flags = Json.parseToJsonElement(json).jsonObject.getValue("flags").jsonArray.map { it.jsonObject }
            .filter { flag -> flag["scopes"]?.jsonArray.orEmpty().any { it.jsonPrimitive.content in scopes } }
            .map { FFSDKManager.Flag(it.getValue("name").jsonPrimitive.content, it["defaultValue"]?.jsonPrimitive?.booleanOrNull ?: false) }
        sourceValues = loadSources()
    }

    override fun value(name: String): Boolean {
        overrides[name]?.let { return it }
        sourceValues.values.reversed().firstNotNullOfOrNull { it[name] }?.let { return it }
        return flags.firstOrNull { it.name == name }?.defaultValue ?: false
    }

    override fun setFlagChangedListener(listener: FlagChangedListener) {
        this.listener = listener
    }

    override fun setDeveloperOverride(name: String, enabled: Boolean) = notifying { overrides[name] = enabled }

    override fun clearDeveloperOverrides() = notifying { overrides.clear() }

    override fun updateFlagsFromCache() = notifying { sourceValues = loadSources() }

    override fun updateDataSource(name: String, data: Map<String, JsonElement>) = notifying {
        val values = flags.mapNotNull { flag -> lookUp(data, flag.name)?.let { flag.name to it } }.toMap()
        sourceValues.remove(name)
        sourceValues[name] = values
        cache?.save(JsonObject(sourceValues.mapValues { (_, v) -> JsonObject(v.mapValues { JsonPrimitive(it.value) }) })
            .toString().toByteArray(), CACHE_KEY)
    }

    private fun lookUp(data: Map<String, JsonElement>, name: String): Boolean? =
        (data[name] as? JsonPrimitive)?.booleanOrNull
            ?: data.values.filterIsInstance<JsonObject>().firstNotNullOfOrNull { (it[name] as? JsonPrimitive)?.booleanOrNull }

    private fun loadSources(): LinkedHashMap<String, Map<String, Boolean>> {
        val saved = cache?.load(CACHE_KEY) ?: return linkedMapOf()
        return Json.parseToJsonElement(String(saved)).jsonObject.mapValuesTo(linkedMapOf()) { (_, source) ->
            source.jsonObject.mapValues { it.value.jsonPrimitive.booleanOrNull ?: false }
        }
    }

    private fun notifying(change: () -> Unit) {
        val before = flags.associate { it.name to value(it.name) }
        change()
        flags.forEach { flag ->
            val now = value(flag.name)
            if (before[flag.name] != now) listener?.onFlagChanged(flag.name, now)
        }
    }

    private companion object {
        const val CACHE_KEY = "dataSources"
    }
}
