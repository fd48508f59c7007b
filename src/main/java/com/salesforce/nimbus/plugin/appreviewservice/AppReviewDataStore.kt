/*
 * Stores the version of the last review request in a private SharedPreferences file and compares
 * later versions against it by exact string equality. With nothing stored, getString returns null,
 * so the check is false for any version.
 */
package com.salesforce.nimbus.plugin.appreviewservice

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers the app version a review was last asked for.
 */
interface AppReviewDataStore {
    fun shouldIgnoreIfAlreadyRequestedForCurrentVersion(currentVersion: String): Boolean

    fun rememberCurrentVersion(currentVersion: String)
}

class AppReviewDataStoreImpl(private val datastore: SharedPreferences) : AppReviewDataStore {
    override fun shouldIgnoreIfAlreadyRequestedForCurrentVersion(currentVersion: String): Boolean =
        datastore.getString(LAST_REQUESTED_VERSION, null) == currentVersion

    override fun rememberCurrentVersion(currentVersion: String) {
        // apply() writes to disk asynchronously, but the in-memory value changes at once, so an
        // immediate check already sees it.
        datastore.edit().putString(LAST_REQUESTED_VERSION, currentVersion).apply()
    }

    companion object {
        private const val LAST_REQUESTED_VERSION = "lastRequestedVersion"
    }
}

fun Activity.getDatastore(): SharedPreferences =
    getSharedPreferences("nimbus_app_review_service", Context.MODE_PRIVATE)
