/*
 * Opens the app-wide SQLite database that holds the url table and exposes that table's queries.
 * create(context) builds an Android SQLite driver over a named database file using Schema. The
 * invoke operator accepts any driver. Schema is at version 1: it creates the url table on first
 * open, and its migrate does nothing.
 */
package com.obnerex.community.`data`

import android.content.Context
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.obnerex.community.globaldata.`data`.UrlQueries

/**
 * Written by hand in SQLDelight's generated style; the schema is Url.sq in globaldata/data.
 */
public interface GlobalDatabase : Transacter {
  /**
   * Runs statements on the url table through the database's driver.
   */
  public val urlQueries: UrlQueries

  public companion object {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = GlobalDatabaseImpl.Schema

    public operator fun invoke(driver: SqlDriver): GlobalDatabase = GlobalDatabaseImpl(driver)

    /**
     * The driver calls Schema.create when the file does not exist yet. It calls migrate when the
     * stored version is older than Schema.version.
     */
    public fun create(context: Context): GlobalDatabase =
        GlobalDatabase(AndroidSqliteDriver(Schema, context, "com.obnerex.community.data.global.db"))
  }
}

private class GlobalDatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), GlobalDatabase {
  override val urlQueries: UrlQueries = UrlQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // If this is raised without adding steps to migrate, existing databases stay on their old
    // table layout.
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert without an id gets the
      // next free one.
      driver.execute(null, """
          |CREATE TABLE url (
          |  id INTEGER PRIMARY KEY,
          |  value TEXT NOT NULL,
          |  destination TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Returns without running any statements or the callbacks, so a database from an older version
    // keeps its tables unchanged.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
