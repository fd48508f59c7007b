/*
 * Wraps the injected SqlDriver in a FeatureFlagDatabase and exposes it; close shuts down that same
 * driver.
 */
package com.obnerex.community.featureflags.database

import app.cash.sqldelight.db.SqlDriver

import com.obnerex.community.featureflag.data.FeatureFlagDatabase

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provides instantialized and configured instance of database.
 */
@Singleton
class FeatureFlagDatabaseManager @Inject constructor(
    val driver: SqlDriver
) : DatabaseManager {
    /**
     * Built once, when the manager is constructed, from the same driver that close shuts down.
     */
    override val database = FeatureFlagDatabase(driver)

    @Throws(IOException::class)
    override fun close() {
        driver.close()
    }
}
