/*
 * Answers small app-wide queries from GlobalServices or the system: whether a user is signed in,
 * the screen orientation as text, and a freshly filled memory snapshot.
 */
package com.obnerex.community.utils

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.model.User

object AppUtils {
    fun isUserLoggedIn(): Boolean = GlobalServices.userManager.user is User.LoggedIn

    /**
     * Any other orientation value, such as ORIENTATION_UNDEFINED, gives "undefined".
     */
    fun getOrientationType(): String =
        when (GlobalServices.application.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "undefined"
        }

    /**
     * The device's memory state, with lowMemory set while the system considers memory low.
     */
    fun getAvailableMemory(context: Context): ActivityManager.MemoryInfo =
        ActivityManager.MemoryInfo().also {
            // getMemoryInfo fills the new MemoryInfo in place, and also returns that same object.
            context.getSystemService(ActivityManager::class.java).getMemoryInfo(it)
        }
}
