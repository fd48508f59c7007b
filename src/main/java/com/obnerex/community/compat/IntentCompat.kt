package com.obnerex.community.compat

import android.content.Intent

/**
 * Compatibility interface for [Intent] methods deprecated as of Android Tiramisu (API level 33).
 *
 * See [IntentCompatImpl] for the implementation
 */
interface IntentCompat {
    fun <T> getParcelableExtra(name: String?, clazz: Class<T>): T?

    companion object {
        fun from(intent: Intent): IntentCompat = IntentCompatImpl(intent)
    }
}
