/*
 * Abstracts the PackageManager calls whose signatures changed at API 33 (TIRAMISU), so callers
 * pass plain Int flags on every SDK level. The companion picks an implementation from the runtime
 * SDK level, the same choice PackageManagerModule makes for injection.
 */
package com.obnerex.community.compat

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Build
import kotlin.ReplaceWith

interface PackageManagerCompat {

    fun getPackageInfo(packageName: String, flags: Int): PackageInfo
    fun queryIntentActivities(intent: Intent, flags: Int): List<ResolveInfo>
    fun getVersionCode(packageName: String, flags: Int): Long

    companion object {
        /**
         * Produces a compatible implementation of [PackageManagerCompat].
         */
        @Deprecated(
            "Use Hilt DI to inject PackageManagerCompat instead.",
            replaceWith = ReplaceWith(
                "packageManagerCompat",
                "com.obnerex.community.compat.hilt.PackageManagerModule"
            )
        )
        /**
         * Builds a new wrapper on each call: below API 33 it uses the Int-flag overloads, from API
         * 33 up the flag-object ones.
         */
        fun from(context: Context): PackageManagerCompat =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PackageManagerCompatAtMostTiramisu(context.packageManager)
            } else {
                PackageManagerCompatAtLeastTiramisu(context.packageManager)
            }
    }
}
