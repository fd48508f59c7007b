package com.obnerex.community.sdk

import android.app.Application
import android.content.pm.ApplicationInfo

/**
 * The developer menu's actions; developer support is on in debuggable builds.
 */
class DevActionManager(private val application: Application) {
    fun isDevSupportEnabled(): Boolean =
        (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
