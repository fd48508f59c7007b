/*
 * Runs fixed SQL against the url table through an SqlDriver: it reads all rows or the rows with a
 * given destination, inserts a row, deletes a row by id and rewrites a row's destination. Reads
 * return lazy Query objects that map each cursor row through a caller's mapper or into Url. Each
 * write then calls notifyQueries for the url table, so Query listeners registered on that table
 * learn that the data changed.
 */
package com.obnerex.community.globaldata.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class UrlQueries(
  driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Columns are read by position as id, value, destination, and the !! makes a null column throw
   * instead of reaching the mapper.
   */
  public fun <T : Any> getAll(mapper: (
    id: Long,
    value: String,
    destination: String
  ) -> T): Query<T> = Query(796907326, arrayOf("url"), driver, "Url.sq", "getAll",
      """SELECT * FROM url""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun getAll(): Query<Url> = getAll { id, value, destination ->
    Url(
      id,
      value,
      destination
    )
  }

  public fun <T : Any> getByType(destination: String, mapper: (
    id: Long,
    value: String,
    destination: String
  ) -> T): Query<T> = GetByTypeQuery(destination) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun getByType(destination: String): Query<Url> = getByType(destination) { id, value,
      destination_ ->
    Url(
      id,
      value,
      destination_
    )
  }

  public fun deleteById(id: Long) {
    // An id that matches no row deletes nothing, but listeners are still notified below.
    driver.execute(-1828416656, """DELETE FROM url WHERE id = ?""", 1) {
      bindLong(0, id)
    }
    notifyQueries(-1828416656) { emit ->
      emit("url")
    }
  }

  public fun insert(
    id: Long?,
    value_: String,
    destination: String
  ) {
    // OR FAIL makes a constraint conflict raise an error out of execute, so notifyQueries below is
    // then skipped.
    driver.execute(862482316, """INSERT OR FAIL INTO url (id, value, destination) VALUES (?, ?, ?)""",
        3) {
      bindLong(0, id)
      bindString(1, value_)
      bindString(2, destination)
    }
    notifyQueries(862482316) { emit ->
      emit("url")
    }
  }

  public fun updateDestination(newDestination: String, id: Long) {
    driver.execute(-1895322414, """UPDATE url SET destination = ? WHERE id = ?""", 2) {
      bindString(0, newDestination)
      bindLong(1, id)
    }
    notifyQueries(-1895322414) { emit ->
      emit("url")
    }
  }

  /**
   * Binds destination only when the query is executed, and listens on the url table so the writes
   * in this class reach its listeners.
   */
  private inner class GetByTypeQuery<out T : Any>(
    public val destination: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("url", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("url", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1873023628, """SELECT * FROM url WHERE destination = ?""", mapper, 1) {
      bindString(0, destination)
    }

    override fun toString(): String = "Url.sq:getByType"
  }
}
