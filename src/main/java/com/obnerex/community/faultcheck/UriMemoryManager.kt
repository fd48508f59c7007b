/*
 * Stores a text value for each pair of key and site URL in one private preferences file, so the
 * same key can hold a different value for each site.
 */
package com.obnerex.community.faultcheck

import android.content.Context

/**
 * Values remembered per site URL across launches (SharedPreferences).
 */
class UriMemoryManager(context: Context) {
    private val preferences = context.getSharedPreferences("uri_memory", Context.MODE_PRIVATE)

    /**
     * The stored name joins key and URL with a bar, e.g. key k and uri u give "k|u"; nothing
     * stored gives null.
     */
    fun get(uri: String, key: String): String? = preferences.getString("$key|$uri", null)

    fun put(uri: String, key: String, value: String) {
        // apply() returns before the write reaches disk.
        preferences.edit().putString("$key|$uri", value).apply()
    }

    fun remove(uri: String, key: String) {
        preferences.edit().remove("$key|$uri").apply()
    }

    /**
     * Forgets everything, for every site.
     */
    fun forget() {
        preferences.edit().clear().apply()
    }
}
