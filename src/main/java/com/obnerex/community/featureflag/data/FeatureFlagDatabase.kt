/*
 * Opens the feature-flag SQLite database on a SqlDriver. The companion's invoke wraps the driver
 * in a private implementation whose FeatureFlagQueries uses the same driver, and Schema creates
 * the one table, which maps each text key to a blob of data.
 */
package com.obnerex.community.featureflag.`data`

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.obnerex.community.featureflags.`data`.FeatureFlagQueries

/**
 * Written by hand in SQLDelight's generated style; the schema is FeatureFlag.sq in featureflags/data.
 */
public interface FeatureFlagDatabase : Transacter {
  public val featureFlagQueries: FeatureFlagQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = FeatureFlagDatabaseImpl.Schema

    /**
     * Each call makes a new wrapper on the given driver, with its own FeatureFlagQueries.
     */
    public operator fun invoke(driver: SqlDriver): FeatureFlagDatabase = FeatureFlagDatabaseImpl(driver)
  }
}

private class FeatureFlagDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), FeatureFlagDatabase {
  override val featureFlagQueries: FeatureFlagQueries = FeatureFlagQueries(driver)

  /**
   * At version 1, migrate does nothing, so an existing database keeps its table as first created.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // key is the primary key, so there is at most one row per key; the INSERT OR REPLACE in
      // FeatureFlagQueries.save relies on this to overwrite an existing row instead of adding one.
      driver.execute(null, """
          |CREATE TABLE featureflags (
          |  key TEXT NOT NULL PRIMARY KEY,
          |  data BLOB NOT NULL
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
