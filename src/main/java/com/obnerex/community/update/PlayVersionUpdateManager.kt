package com.obnerex.community.update

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks Google Play for the newest version. Once the newer version has been out longer than the
 * grace period, the dialog no longer offers "Later": the update is forced.
 */
class PlayVersionUpdateManager(
    private val config: VersionUpdateConfigModel,
    private val markerScope: MarkerScope<GlobalMarker>,
    private val appUpdateManager: AppUpdateManager,
) : VersionUpdateManager {

    override suspend fun checkForUpdate(): DialogData? {
        if (!config.enableAppUpdate) return null
        val info = appUpdateManager.appUpdateInfo.await()
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return null
        val forced = (info.clientVersionStalenessDays() ?: 0) > config.gracePeriod
        if (forced) markerScope.mark(GlobalMarker.ForceUpgradePopup)
        return DialogData(
            title = "Update available",
            message = if (forced) {
                "This version of the app is no longer supported. Update to keep using it."
            } else {
                "A new version of the app is available."
            },
            positiveButton = "Update",
            negativeButton = if (forced) "Close" else "Later",
        )
    }

    override suspend fun isUpdateInProgress(): Boolean =
        appUpdateManager.appUpdateInfo.await().updateAvailability() ==
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

    companion object {
        /**
         * Play's update manager, or its fake where the Play Store is not installed.
         */
        fun appUpdateManager(context: Context): AppUpdateManager = try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            AppUpdateManagerFactory.create(context)
        } catch (e: PackageManager.NameNotFoundException) {
            FakeAppUpdateManager(context)
        }
    }
}

private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener({ it.run() }) { task ->
        val error = task.exception
        if (error == null) continuation.resume(task.result) else continuation.resumeWithException(error)
    }
}
