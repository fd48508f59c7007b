/*
 * Wraps an FFSDKManager configured with the given JSON, scopes and cache, and publishes its flags
 * as a StateFlow of name and enabled pairs. Each change made through this class rebuilds that list
 * from the manager, and so does each flag-changed callback. Property initializers and init blocks
 * run top to bottom, so the manager is configured before the first list is built and the listener
 * is added after that. isCacheAvailable starts from the cache's contents and is then set by
 * clearCache and updateFlags.
 */
package com.obnerex.community.featureflags

import com.obnerex.community.featureflags.datasource.FeatureFlagDataSource
import com.salesforce.featureflagsdk.FFSDKManager
import com.salesforce.featureflagsdk.FFSDKManagerImpl
import com.salesforce.featureflagsdk.FlagChangedListener

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement

public class FeatureFlagsImpl @AssistedInject constructor(
    private val cache: FeatureFlagCache,
    @Assisted private val json: String,
    @Assisted private val scopes: List<String>,
) : FeatureFlags {

    @AssistedFactory
    public interface Factory {
        public fun create(json: String, scopes: List<String>): FeatureFlagsImpl
    }

    private val ffsdkManager: FFSDKManager = FFSDKManagerImpl()
    /**
     * Read before the first init block configures the manager.
     */
    private var isCacheAvailable: Boolean = cache.hasValues()

    init {
        ffsdkManager.configureFlags(json = json, scopes = scopes, cache = cache)
    }

    /**
     * Relies on the init block above having configured the manager, since initializers run in
     * declaration order.
     */
    private val _values = MutableStateFlow(flags())
    override val values: StateFlow<List<FeatureFlag>> = _values.asStateFlow()

    override fun initFFSDK() {
        ffsdkManager.configureFlags(json = json, scopes = scopes, cache = cache)
        updateValues()
    }

    /**
     * Registered only after _values is initialized, so a callback never writes to an unset
     * property.
     */
    init {
        ffsdkManager.setFlagChangedListener(object : FlagChangedListener {
            override fun onFlagChanged(name: String, enabled: Boolean) {
                updateValues()
            }
        })
    }

    override fun getValue(flag: FeatureFlagName): Boolean {
        return ffsdkManager.value(flag.key)
    }

    override fun value(flag: FeatureFlagName): Flow<Boolean> {
        // Built from the published list, so a key missing from the manager's flags yields false,
        // whereas getValue asks the manager directly.
        return _values.map { flags -> flags.any { it.name == flag.key && it.isEnabled } }
    }

    override fun setInMemoryValue(flag: FeatureFlagName, isEnabled: Boolean) {
        ffsdkManager.setDeveloperOverride(flag.key, isEnabled)
        updateValues()
    }

    override fun clearMemory() {
        ffsdkManager.clearDeveloperOverrides()
        updateValues()
    }

    override fun clearCache() {
        cache.clear()
        // Reloads from the now-empty cache so the rebuilt list drops the cached values.
        ffsdkManager.updateFlagsFromCache()
        isCacheAvailable = false
        updateValues()
    }

    override fun updateFlags(dataSource: FeatureFlagDataSource, data: Map<String, JsonElement>) {
        ffsdkManager.updateDataSource(dataSource.name, data)
        isCacheAvailable = true
        updateValues()
    }

    override fun isCacheAvailable(): Boolean {
        return isCacheAvailable
    }

    private fun flags(): List<FeatureFlag> {
        // Each entry pairs a flag name with the manager's current value for that name.
        return ffsdkManager.flags.toList().map {
            FeatureFlag(name = it.name, isEnabled = ffsdkManager.value(it.name))
        }
    }

    private fun updateValues() {
        _values.value = flags()
    }
}
