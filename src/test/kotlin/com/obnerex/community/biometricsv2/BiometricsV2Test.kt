package com.obnerex.community.biometricsv2

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import com.obnerex.community.datastore.globalData
import com.obnerex.community.l10n.R as L10nR
import com.obnerex.community.proto.GlobalData
import com.obnerex.community.update.DialogData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BiometricsV2Test {

    // The GlobalData store is opened once per sandbox on the first caller's files folder (the app's start opens it); a
    // sandbox of its own keeps it on this test's.
    @Config(instrumentedPackages = ["com.obnerex.community.datastore"])
    @Test
    fun enrolmentIsKeptInTheGlobalDataStore() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val repository = BiometricsV2Repository(dataStore = app.globalData)
        assertEquals(GlobalData.BiometricsV2EnrollmentStatus.NONE, repository.biometricsV2EnrollmentStatus().first())

        repository.persistBiometricsV2Enrollment(GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED)

        val onDisk = GlobalData.parseFrom(File(app.filesDir, "datastore/global_data.pb").readBytes())
        assertEquals(GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED, onDisk.biometricsV2EnrollmentStatus)
        assertEquals(
            GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED,
            BiometricsV2Repository(app.globalData).biometricsV2EnrollmentStatus().first(),
        )
    }

    @Test
    fun failedDeviceCheckShowsTryAgainAndCancel() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val service = CommunitiesBiometricsService.getInstance(activity)!!
        var owner = true
        service.checkUserIsDeviceOwner(null) { isOwner, _ -> owner = isOwner }
        assertFalse(owner)
        assertTrue(service.shouldShowFailedDialog())

        // As the login screen builds it: no passcode button without a fallback.
        val dialogData = DialogData(
            activity.getString(L10nR.string.biometrics_v2_failed_auth_title),
            activity.getString(L10nR.string.biometrics_v2_failed_auth_description),
            activity.getString(L10nR.string.biometrics_v2_failed_auth_try_again),
            activity.getString(L10nR.string.biometrics_v2_cancel),
            if (service.useFallback()) activity.getString(L10nR.string.biometrics_v2_failed_auth_use_passcode) else null,
        )
        BiometricsV2DialogHandlerProvider.getInstance(activity, service).showBiometricsFailedDialog(dialogData)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Try again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown)
    }
}
