package com.obnerex.community.compat

/**
 * Provides compatibility interface for duplicated methods in [android.os.Bundle] that are deprecated
 * as of Android Tiramisu (API level 33)
 *
 * See [BundleCompatImpl] for more info
 */
interface BundleCompat {
    /**
     * Kotlin compatibility definition of [android.os.Bundle.getParcelable]
     *
     * See [BundleCompatImpl.getParcelable] for implementation
     */
    fun <T> getParcelable(key: String?, clazz: Class<T>): T?
}
