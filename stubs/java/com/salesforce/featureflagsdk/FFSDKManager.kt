// Stand-in for the maker's feature-flag SDK (not available here): the members the app calls.
package com.salesforce.featureflagsdk

import com.salesforce.mobile.extension.sdk.api.cache.Cache
import kotlinx.serialization.json.JsonElement

interface FFSDKManager {
    /** The flags configured for the current scopes. */
    val flags: List<Flag>

    fun configureFlags(json: String, scopes: List<String>, cache: Cache)

    fun value(name: String): Boolean

    fun setFlagChangedListener(listener: FlagChangedListener)

    fun setDeveloperOverride(name: String, enabled: Boolean)

    fun clearDeveloperOverrides()

    fun updateFlagsFromCache()

    fun updateDataSource(name: String, data: Map<String, JsonElement>)

    data class Flag(val name: String, val defaultValue: Boolean)
}
