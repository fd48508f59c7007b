package com.obnerex.community.update

import android.app.Activity
import com.obnerex.community.activity.model.MainViewModel

/**
 * Offers the store's newer version of the app.
 */
interface VersionUpdateManager {
    /**
     * The update dialog when the store has a newer version and updates are on, else null.
     */
    suspend fun checkForUpdate(): DialogData?

    /**
     * Whether an update the app started is still under way and should be resumed.
     */
    suspend fun isUpdateInProgress(): Boolean

    /**
     * The dialog's positive button, or an update to resume: the store's update flow over [activity].
     */
    suspend fun startUpdate(activity: Activity)

    /**
     * The dialog's negative button: a forced update's Close closes the app, Later only closes the dialog.
     */
    fun declineUpdate(activity: Activity)

    /**
     * Tells [model] whether an update that was started earlier has to be resumed.
     */
    suspend fun resumeAppUpdate(model: MainViewModel) {
        model.needsToResumeOngoingUpdate.postValue(isUpdateInProgress())
    }
}

/**
 * Used when the configuration offers no updates.
 */
object NoOpVersionUpdateManager : VersionUpdateManager {
    override suspend fun checkForUpdate(): DialogData? = null

    override suspend fun isUpdateInProgress(): Boolean = false

    override suspend fun startUpdate(activity: Activity) = Unit

    override fun declineUpdate(activity: Activity) = Unit
}
