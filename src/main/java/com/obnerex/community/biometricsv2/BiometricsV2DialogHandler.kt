package com.obnerex.community.biometricsv2

import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import com.obnerex.community.update.DialogData

/**
 * Shows biometrics v2 dialogs over an activity.
 */
interface BiometricsV2DialogHandler {
    fun showBiometricsFailedDialog(dialogData: DialogData)
}

object BiometricsV2DialogHandlerProvider {
    fun getInstance(activity: Activity, service: CommunitiesBiometricsService?): BiometricsV2DialogHandler =
        BiometricsV2DialogHandlerImpl(activity, service)
}

/**
 * Try again runs the device check again (and shows the dialog again if it fails), Cancel closes
 * the dialog, and the passcode button, when present, asks for the device's credential.
 */
internal class BiometricsV2DialogHandlerImpl(
    private val activity: Activity,
    private val service: CommunitiesBiometricsService?,
) : BiometricsV2DialogHandler {

    override fun showBiometricsFailedDialog(dialogData: DialogData) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(dialogData.title)
            .setMessage(dialogData.message)
            .setCancelable(false)
            .setPositiveButton(dialogData.positiveButton) { _, _ ->
                service?.checkUserIsDeviceOwner(null) { isOwner, _ ->
                    if (!isOwner) {
                        service.resetFailedAttemptCount()
                        showBiometricsFailedDialog(dialogData)
                    }
                }
            }
            .setNegativeButton(dialogData.negativeButton) { dialog, _ -> dialog.dismiss() }
        dialogData.neutralButton?.let { passcode ->
            builder.setNeutralButton(passcode) { _, _ ->
                val keyguard = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                keyguard.createConfirmDeviceCredentialIntent(dialogData.title, dialogData.message)
                    ?.let { activity.startActivity(it) }
            }
        }
        builder.show()
    }
}
