package com.obnerex.community.activity

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.asFlow
import com.obnerex.community.R
import com.obnerex.community.activity.model.PermissionUiAction
import com.obnerex.community.app.RequestCodes
import com.obnerex.community.l10n.R as L10nR
import com.obnerex.community.proto.GlobalData
import com.obnerex.community.update.DialogData
import com.obnerex.community.update.VersionUpdateManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The extra that asks the main screen for the notification permission (written by [onUserSwitchedReceived]).
 */
internal const val REQUEST_POST_NOTIFICATION_EXTRA = "come.salesforce.REQUEST_POST_NOTIFICATION"

/**
 * Once the content shows (on a screen that stays, not one handing over to login): the notification permission on
 * the first launch or when the intent asks for it, then the biometrics v2 enrolment dialog when the view model
 * offers it.
 */
internal suspend fun CommunitiesWebviewActivity.promptOnceContentShows() {
    awaitContent()
    if (isFinishing) return
    if (viewModel.isFirstLaunch(applicationContext) || intent.getBooleanExtra(REQUEST_POST_NOTIFICATION_EXTRA, false)) {
        intent.removeExtra(REQUEST_POST_NOTIFICATION_EXTRA)
        viewModel.requestPostNotifications()
    }
    if (viewModel.shouldShowBiometricsV2EnrollmentDialog()) showBiometricsV2EnrollmentDialog()
}

/**
 * Android asks for POST_NOTIFICATIONS from SDK 33 on; its answer comes back through the permission manager to
 * the navigation manager. Granted notifications turn Marketing Cloud push (and its geofencing, where the site's
 * push asks for location) on.
 */
internal fun CommunitiesWebviewActivity.onPostNotificationsUiAction(action: PermissionUiAction) {
    val permission = Manifest.permission.POST_NOTIFICATIONS
    when (action) {
        PermissionUiAction.RequestPermission -> when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED -> viewModel.alreadyGrantedPostNotifications()
            shouldShowRequestPermissionRationale(permission) -> viewModel.showPostNotificationsRationale()
            else -> requestPermissions(arrayOf(permission), RequestCodes.tempRequestCode)
        }
        PermissionUiAction.ShowRationale -> AlertDialog.Builder(this)
            .setTitle(R.string.post_notifications_title)
            .setMessage(R.string.post_notifications_rationale)
            .setPositiveButton(R.string.post_notifications_allow) { _, _ ->
                requestPermissions(arrayOf(permission), RequestCodes.tempRequestCode)
            }
            .setNegativeButton(R.string.post_notifications_not_now, null)
            .show()
        PermissionUiAction.ShowDenied -> Toast.makeText(this, R.string.post_notifications_denied, Toast.LENGTH_LONG).show()
        PermissionUiAction.ShowGranted, PermissionUiAction.AlreadyGranted -> {
            if (action == PermissionUiAction.ShowGranted) {
                Toast.makeText(this, R.string.post_notifications_granted, Toast.LENGTH_SHORT).show()
            }
            viewModel.enableMarketingCloudPush()
            launch {
                if (viewModel.isMarketingCloudLocationEnabled.asFlow().first()) viewModel.enableMarketingCloudGeofencing()
            }
        }
    }
}

/**
 * Accepting or declining keeps the answer; a dialog dismissed without an answer counts towards the times it is
 * offered.
 */
private fun CommunitiesWebviewActivity.showBiometricsV2EnrollmentDialog() {
    AlertDialog.Builder(this)
        .setTitle(L10nR.string.biometrics_v2_enrollment_title)
        .setMessage(L10nR.string.biometrics_v2_enrollment_description)
        .setPositiveButton(L10nR.string.biometrics_v2_enrollment_accept) { _, _ ->
            viewModel.persistBiometricsV2Enrollment(GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED)
        }
        .setNegativeButton(L10nR.string.biometrics_v2_enrollment_decline) { _, _ ->
            viewModel.persistBiometricsV2Enrollment(GlobalData.BiometricsV2EnrollmentStatus.DECLINED)
        }
        .setOnCancelListener { viewModel.incrementBiometricsV2EnrollmentCounter() }
        .show()
}

/**
 * The store's update offer: the positive button starts the update, the negative one closes the app (forced
 * update) or the dialog (Later).
 */
internal fun CommunitiesWebviewActivity.showUpdateDialog(manager: VersionUpdateManager, dialog: DialogData) {
    AlertDialog.Builder(this)
        .setTitle(dialog.title)
        .setMessage(dialog.message)
        .setCancelable(false)
        .setPositiveButton(dialog.positiveButton) { _, _ -> launch { manager.startUpdate(this@showUpdateDialog) } }
        .setNegativeButton(dialog.negativeButton) { _, _ -> manager.declineUpdate(this) }
        .show()
}
