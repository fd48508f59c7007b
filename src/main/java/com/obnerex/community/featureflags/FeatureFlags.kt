package com.obnerex.community.featureflags

import com.obnerex.community.featureflags.datasource.FeatureFlagDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonElement

/**
 * The main interface for interacting with Feature Flags
 */
public interface FeatureFlags {
    /**
     * A flow of [FeatureFlag] values that represent the current state
     */
    public val values: StateFlow<List<FeatureFlag>>
    /**
     * Initialize and configure the underlying ffsdk
     */
    public fun initFFSDK()

    /**
     * Return the current value for [flag]
     */
    public fun getValue(flag: FeatureFlagName): Boolean

    /**
     * A flow of boolean values that represent the current state of [flag]
     */
    public fun value(flag: FeatureFlagName): Flow<Boolean>
    /**
     * Set an in memory value for [flag] to [isEnabled]. Used for debugging
     */
    public fun setInMemoryValue(flag: FeatureFlagName, isEnabled: Boolean)
    /**
     * Clear any overridden in memory values. Used for debugging
     */
    public fun clearMemory()
    /**
     * Clear the cache. Used for debugging
     */
    public fun clearCache()
    /**
     * Update the flags in the [dataSource]
     */
    public fun updateFlags(dataSource: FeatureFlagDataSource, data: Map<String, JsonElement>)
    /**
     * Whether cached flag data is available. In FeatureFlagsImpl this starts from what the cache
     * holds at construction. It becomes true after updateFlags and false after clearCache.
     */
    public fun isCacheAvailable(): Boolean
}
