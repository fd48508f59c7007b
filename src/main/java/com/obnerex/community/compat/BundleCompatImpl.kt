package com.obnerex.community.compat

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class BundleCompatImpl @AssistedInject constructor(
    @Assisted val bundle: Bundle?
) : BundleCompat {
    override fun <T> getParcelable(key: String?, clazz: Class<T>): T? {
        // A null bundle holds nothing, so it gives null. Before API 33 only the untyped getter
        // exists, and the cast to T is unchecked, so a wrong type fails later at the caller.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            bundle?.getParcelable<Parcelable>(key) as T?
        } else {
            bundle?.getParcelable(key, clazz)
        }
    }
}
