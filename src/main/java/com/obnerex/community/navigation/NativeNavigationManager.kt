package com.obnerex.community.navigation

import android.Manifest
import android.content.pm.PackageManager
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
     * Permission answers no web permission claimed (the page's own requests are answered by the permission manager): the main screen's
     * notification permission shows its granted or denied UI.
     */
    suspend fun onRequestPermissionResult(
        activity: CommunitiesWebviewActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        GlobalServices.logger.i("Permission result $requestCode for ${permissions.joinToString()}")
        if (Manifest.permission.POST_NOTIFICATIONS !in permissions) return
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            activity.viewModel.showPostNotificationsGrantedUi()
        } else {
            activity.viewModel.showPostNotificationsDeniedUi()
        }
    }
}
