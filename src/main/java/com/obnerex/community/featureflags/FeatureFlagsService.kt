/*
 * Declares how flags are bound to an Android context, fed from data sources, reset, and checked
 * for a cache. It also names the scopes. featureFlagScopes holds only the release scope, and the
 * development scope is defined but left out of that list.
 */
package com.obnerex.community.featureflags

import android.content.Context

import com.obnerex.community.featureflags.datasource.FeatureFlagDataSource

import java.io.IOException

import kotlinx.serialization.json.JsonElement

public interface FeatureFlagsService {
    public val featureFlags: FeatureFlags

    /*
     * Initiate the library
     */
    @Throws(IOException::class)
    public fun bindFeatureFlags(context: Context, scopes: List<String>)

    public fun updateGaterFlags(source: FeatureFlagDataSource, map: Map<String, JsonElement>)

    public fun resetFeatureFlags()

    public fun isFlagsCacheAvailable(): Boolean

    public companion object {

        /**
         * The getter builds a new list on every access.
         */
        public val featureFlagScopes: List<String>
            get() {
                return listOf(SCOPE_RELEASE)
            }

        public const val SCOPE_RELEASE: String = "Release"

        public const val SCOPE_DEVELOPMENT: String = "Development"
    }
}
