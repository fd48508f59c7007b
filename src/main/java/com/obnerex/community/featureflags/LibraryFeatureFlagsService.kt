package com.obnerex.community.featureflags

import android.content.Context

import com.obnerex.community.featureflags.database.DatabaseManager
import com.obnerex.community.featureflags.datasource.FeatureFlagDataSource

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.io.IOException

import kotlinx.serialization.json.JsonElement

/**
 * Provides a mechanism to manage feature flags.
 */
public object LibraryFeatureFlagsService : FeatureFlagsService {

    /**
     * A Android [EntryPoint] used to expose Singletons created in the library.
     *
     * Dependencies that are created in the same component as an @[EntryPoint]
     * are provided in same scope.
     *
     * See [Dependency types in EntryPoints](https://dagger.dev/hilt/entry-points#entry-point-availability) for more info.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    public interface LibraryFeatureFlagsServiceEntryPoint {
        public fun featureFlagsFactory(): FeatureFlagsImpl.Factory
        public fun databaseManager(): DatabaseManager
    }

    /**
     * Both properties are lateinit. Reading them, or calling any member that uses them, before
     * bindFeatureFlags throws UninitializedPropertyAccessException.
     */
    private lateinit var databaseManager: DatabaseManager

    override lateinit var featureFlags: FeatureFlags

    /**
     * This path is relative to the assets root. If the file is missing, open throws an
     * IOException.
     */
    public const val jsonFilePath: String = "featureFlags.json"

    /**
     * Reads the flag configuration from the assets and creates [featureFlags] for the given [scopes].
     */
    @Throws(IOException::class)
    override fun bindFeatureFlags(context: Context, scopes: List<String>) {
        val appContext = context.applicationContext
        // fromApplication requires the application context, not an activity.
        val entryPoint =
            EntryPointAccessors.fromApplication<LibraryFeatureFlagsServiceEntryPoint>(appContext)
        // Keeping this instance lets unbindFeatureFlags close the same connection that was used
        // here.
        databaseManager = entryPoint.databaseManager()
        val json =
            context.applicationContext.assets.open(jsonFilePath).bufferedReader().use { it.readText() }
        // Each call builds a new instance and replaces the one from any earlier bind.
        featureFlags = entryPoint.featureFlagsFactory().create(json, scopes)
    }

    /**
     * Update the flagGater with flags from the [source] and with data in [map]
     */
    override fun updateGaterFlags(source: FeatureFlagDataSource, map: Map<String, JsonElement>) {
        featureFlags.updateFlags(source, map)
    }

    /**
     * The order matters: cached data and overrides are cleared first, then the SDK is reconfigured
     * from the asset JSON and the values are republished.
     */
    override fun resetFeatureFlags() {
        featureFlags.clearCache()
        featureFlags.clearMemory()
        featureFlags.initFFSDK()
    }

    override fun isFlagsCacheAvailable(): Boolean {
        return featureFlags.isCacheAvailable()
    }

    /**
     * Closes the same database connection that was used to configure the library.
     */
    @Throws(IOException::class)
    internal fun unbindFeatureFlags() {
        databaseManager.close()
    }
}
