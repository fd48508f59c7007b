package com.obnerex.community.navigation

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices

/**
 * Keeps the native navigation in step with the user: another user gets the tabs built again.
 */
class NativeNavigationManager {

    fun onUserSwitched(activity: CommunitiesWebviewActivity) {
        clearNativeNavigationCache()
        activity.recreate()
    }

    /**
     * Permission answers no web permission claimed; the page's own requests are issue 14's.
     */
    suspend fun onRequestPermissionResult(
        activity: CommunitiesWebviewActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        GlobalServices.logger.i("Permission result $requestCode for ${permissions.joinToString()}")
    }
}
