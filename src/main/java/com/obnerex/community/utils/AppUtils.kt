package com.obnerex.community.utils

import android.app.ActivityManager
import android.content.Context

object AppUtils {
    /**
     * The device's memory state, with lowMemory set while the system considers memory low.
     */
    fun getAvailableMemory(context: Context): ActivityManager.MemoryInfo =
        ActivityManager.MemoryInfo().also {
            context.getSystemService(ActivityManager::class.java).getMemoryInfo(it)
        }
}
