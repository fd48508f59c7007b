package com.salesforce.nimbus.plugin.appreviewservice

import android.app.Activity

object VersionUtil {
    /**
     * The installed app's version name and code, e.g. "1.2 (12)".
     */
    fun getCurrentAppVersion(activity: Activity): String {
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        @Suppress("DEPRECATION")
        return "${info.versionName} (${info.versionCode})"
    }
}
