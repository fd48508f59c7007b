/*
 * Runs the featureflags table's statements on a SqlDriver. load reads one row by key and hasFlags
 * counts rows, both as live queries. save upserts and remove deletes by key, each in a transaction
 * that then reads SELECT changes() to give the number of rows touched, and clear deletes every
 * row. Every write then notifies the listeners on the featureflags table, so live load and
 * hasFlags queries run again.
 */
package com.obnerex.community.featureflags.`data`

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Written by hand in SQLDelight's generated style from FeatureFlag.sq beside it.
 */
public class FeatureFlagQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Both columns are NOT NULL, so the !! hold for any row; a key with no row gives an empty
   * result, null from executeAsOneOrNull and an exception from executeAsOne.
   */
  public fun <T : Any> load(key: String, mapper: (key: String, data_: ByteArray) -> T): Query<T> =
      LoadQuery(key) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getBytes(1)!!
    )
  }

  public fun load(key: String): Query<Featureflags> = load(key) { key_, data_ ->
    Featureflags(
      key_,
      data_
    )
  }

  /**
   * count(*) always yields one row, 0 for an empty table, so getLong(0) is never null.
   */
  public fun hasFlags(): Query<Long> = Query(-1452960353, arrayOf("featureflags"), driver,
      "FeatureFlag.sq", "hasFlags", "SELECT count(*) FROM featureflags") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The result is 1 when the key had a row and 0 when it had none.
   */
  public fun remove(key: String): ExecutableQuery<Long> = RemoveQuery(key) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Saving an existing key replaces its data; changes() still reports 1, as rows removed by
   * REPLACE are not counted.
   */
  public fun save(key: String, data_: ByteArray): ExecutableQuery<Long> = SaveQuery(key,
      data_) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Runs outside a transaction and returns no count; the notification makes live queries read the
   * now-empty table.
   */
  public fun clear() {
    driver.execute(-2059311155, """DELETE FROM featureflags""", 0)
    notifyQueries(-2059311155) { emit ->
      emit("featureflags")
    }
  }

  private inner class LoadQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are kept per table name, so any write that emits featureflags reaches them,
     * whatever key it touched.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("featureflags", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("featureflags", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1214478466, """SELECT * FROM featureflags WHERE key = ?""", mapper, 1) {
      bindString(0, key)
    }

    override fun toString(): String = "FeatureFlag.sq:load"
  }

  private inner class RemoveQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        transactionWithResult {
      driver.execute(-1196469452, """DELETE FROM featureflags WHERE key = ?""", 1) {
        bindString(0, key)
      }
      driver.executeQuery(-1196469451, """SELECT changes()""", mapper, 0)
    }.also {
      notifyQueries(-1196469452) { emit ->
        emit("featureflags")
      }
    }

    override fun toString(): String = "FeatureFlag.sq:remove"
  }

  private inner class SaveQuery<out T : Any>(
    public val key: String,
    public val data_: ByteArray,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        transactionWithResult {
      driver.execute(1470012405, """INSERT OR REPLACE INTO featureflags(key, data) VALUES (?, ?)""",
          2) {
        bindString(0, key)
        bindBytes(1, data_)
      }
      driver.executeQuery(1470012406, """SELECT changes()""", mapper, 0)
    }.also {
      notifyQueries(1470012405) { emit ->
        emit("featureflags")
      }
    }

    override fun toString(): String = "FeatureFlag.sq:save"
  }
}
