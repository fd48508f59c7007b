/*
 * Uses Play's AppUpdateManager to decide whether to show an update dialog and whether the update
 * is forced. A check stores the forced flag, and the later accept and decline calls read it. The
 * companion returns a fake update manager when the Play Store is missing. The private await
 * function bridges Play's Tasks into coroutines.
 */
package com.obnerex.community.update

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import java.util.WeakHashMap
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

    /** Whether the last dialog offered no "Later". */
    private var forced = false

    override suspend fun checkForUpdate(): DialogData? {
        if (!config.enableAppUpdate) return null
        val info = appUpdateManager.appUpdateInfo.await()
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return null
        // Missing staleness counts as 0 days. With a grace period of 7, a staleness of 8 forces
        // the update and a staleness of 7 does not.
        forced = (info.clientVersionStalenessDays() ?: 0) > config.gracePeriod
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

    /**
     * This queries Play again rather than using state from the last check.
     */
    override suspend fun isUpdateInProgress(): Boolean =
        appUpdateManager.appUpdateInfo.await().updateAvailability() ==
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

    override suspend fun startUpdate(activity: Activity) {
        // The marker relies on forced having been set by the most recent checkForUpdate call.
        if (forced) markerScope.mark(GlobalMarker.ForceUpgradePopupAccept)
        // The update info is fetched again because startUpdateFlow needs current info.
        val info = appUpdateManager.appUpdateInfo.await()
        appUpdateManager.startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
    }

    override fun declineUpdate(activity: Activity) {
        // Declining an optional update does nothing here.
        if (!forced) return
        markerScope.mark(GlobalMarker.ForceUpgradePopupCancel)
        // This finishes the activity and every activity below it in the same task, so the app
        // closes.
        activity.finishAffinity()
    }

    companion object {
        /**
         * Keyed weakly by application context, so repeated calls share one fake per app, and the
         * entry can go once that context is no longer referenced.
         */
        private val fakeStores = WeakHashMap<Context, FakeAppUpdateManager>()

        /**
         * Play's update manager, or, where the Play Store is not installed, its fake: one store per app, which
         * answers "no update" until a test sets it.
         */
        fun appUpdateManager(context: Context): AppUpdateManager = try {
            // This lookup throws NameNotFoundException when the Play Store package is absent,
            // which selects the fake.
            context.packageManager.getPackageInfo("com.android.vending", 0)
            AppUpdateManagerFactory.create(context)
        } catch (e: PackageManager.NameNotFoundException) {
            fakeStores.getOrPut(context.applicationContext) { FakeAppUpdateManager(context) }
        }
    }
}

/**
 * The listener runs inline on the completing thread. A task exception resumes the coroutine by
 * throwing it; otherwise the coroutine gets the task's result.
 */
private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener({ it.run() }) { task ->
        val error = task.exception
        if (error == null) continuation.resume(task.result) else continuation.resumeWithException(error)
    }
}
