/*
 * Forwards PackageManager queries below API 33 through the Int-flag overloads, which newer SDKs
 * deprecate.
 */
package com.obnerex.community.compat

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

internal class PackageManagerCompatAtMostTiramisu(
    private val packageManager: PackageManager
) : PackageManagerCompat {

    @Suppress("DEPRECATION")
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo =
        packageManager.getPackageInfo(packageName, flags)

    override fun queryIntentActivities(intent: Intent, flags: Int): List<ResolveInfo> =
        packageManager.queryIntentActivities(intent, flags)

    /**
     * Widens the Int versionCode to Long, so any major version bits that longVersionCode would
     * carry are absent.
     */
    @Suppress("DEPRECATION")
    override fun getVersionCode(packageName: String, flags: Int): Long =
        getPackageInfo(packageName, flags).versionCode.toLong()
}
