package com.obnerex.community.featureflags.hilt

import app.cash.sqldelight.db.SqlDriver

import com.obnerex.community.featureflag.data.FeatureFlagDatabase
import com.obnerex.community.featureflags.FeatureFlagCache
import com.obnerex.community.featureflags.database.DatabaseManager
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Provides the database manager as well as [FeatureFlagCache]
 * for persisting/retrieving feature flags.
 */
@Module
@InstallIn(SingletonComponent::class)
object FeatureFlagsModule {
    /**
     * Provides an instantialized and configured instance of [DatabaseManager] for use in [FeatureFlagCache]
     */
    @Provides
    @Singleton
    fun provideFeatureFlagDatabaseManager(driver: SqlDriver) : DatabaseManager =
        FeatureFlagDatabaseManager(driver)


    /**
     * Unscoped, but it returns the database of the singleton FeatureFlagDatabaseManager, so each
     * injection gets the same instance.
     */
    @Provides
    fun provideFeatureFlagDatabase(manager: FeatureFlagDatabaseManager) = manager.database

    /**
     * One cache for the whole app, wrapping the generated queries.
     */
    @Singleton
    @Provides
    fun provideFeatureFlagCache(
        database: FeatureFlagDatabase
    ) = FeatureFlagCache(database.featureFlagQueries)
}
