package com.obnerex.community.faultcheck

import android.content.Context

/**
 * Values the app keeps across starts, in its own preferences file.
 */
class UriMemoryManager(context: Context) {
    private val preferences = context.getSharedPreferences("uri_memory", Context.MODE_PRIVATE)

    fun remember(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun get(key: String): String? = preferences.getString(key, null)
}
