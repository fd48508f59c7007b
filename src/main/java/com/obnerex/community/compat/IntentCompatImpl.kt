/*
 * Reads a typed Parcelable extra from the wrapped Intent on every API level, using the
 * class-checked getter from API 33 and the untyped one before it.
 */
package com.obnerex.community.compat

import android.content.Intent
import android.os.Build
import android.os.Parcelable

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class IntentCompatImpl @AssistedInject constructor(
    @Assisted val intent: Intent
) : IntentCompat {
    override fun <T> getParcelableExtra(name: String?, clazz: Class<T>): T? {
        // Below API 33 the cast to T is unchecked, so a mismatched extra fails only where the
        // caller uses it.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            intent.getParcelableExtra<Parcelable>(name) as T?
        } else {
            intent.getParcelableExtra(name, clazz)
        }
    }
}
