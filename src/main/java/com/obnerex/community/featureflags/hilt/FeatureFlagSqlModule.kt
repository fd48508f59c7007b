/*
 * Hilt module that supplies one app-wide SqlDriver, backed by an Android SQLite file and set up
 * from the generated FeatureFlagDatabase schema.
 */
package com.obnerex.community.featureflags.hilt

import android.content.Context

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import com.obnerex.community.featureflag.data.FeatureFlagDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FeatureFlagSqlModule {
    /**
     * Provides the SQL driver for use in persisting and retrieving feature flags.
     */
    @Provides
    @Singleton
    fun provideSqlDriver(@ApplicationContext context: Context) : SqlDriver {
        // The driver opens the named database file through the application context and creates the
        // tables from Schema when the file is new; @Singleton keeps a single driver instance.
        return AndroidSqliteDriver(
            schema = FeatureFlagDatabase.Schema,
            context = context,
            name = "com.obnerex.community.data.featureflags.db"
        )
    }
}
