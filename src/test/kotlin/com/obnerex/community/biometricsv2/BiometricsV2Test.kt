/*
 * Tests the second biometrics flow in two parts. The first checks that BiometricsV2Repository
 * writes the enrolment status through the GlobalData proto store, where it can be read back both
 * from the file on disk and by a new repository. The second starts the app against a SiteServer,
 * turns on the BIOMETRICS_V2 flag and marks the user as enrolled before the login screen is built,
 * so that the screen's check sees both. It then drives ShadowBiometricPrompt through a cancel, a
 * retry and a page-side call made through the _nimbus bridge.
 */
package com.obnerex.community.biometricsv2

import SiteServer
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import androidx.biometric.BiometricPrompt
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.login.await
import com.obnerex.community.activity.login.launchToLogin
import com.obnerex.community.activity.login.startApp
import com.obnerex.community.datastore.globalData
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.proto.GlobalData
import com.salesforce.androidsdk.R as SdkR
import com.salesforce.nimbus.bridge.webview.WebViewBridge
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class BiometricsV2Test {

    // The GlobalData store is opened once per sandbox on the first caller's files folder (the app's start opens it); a
    // sandbox of its own keeps it on this test's.
    @Config(instrumentedPackages = ["com.obnerex.community.datastore"])
    @Test
    fun enrolmentIsKeptInTheGlobalDataStore() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val repository = BiometricsV2Repository(dataStore = app.globalData)
        // A store that has never been written gives NONE.
        assertEquals(GlobalData.BiometricsV2EnrollmentStatus.NONE, repository.biometricsV2EnrollmentStatus().first())

        repository.persistBiometricsV2Enrollment(GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED)

        // Parsing the file's bytes directly shows that the write reached disk and not only the
        // in-memory value.
        val onDisk = GlobalData.parseFrom(File(app.filesDir, "datastore/global_data.pb").readBytes())
        assertEquals(GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED, onDisk.biometricsV2EnrollmentStatus)
        // A second repository over the same store sees the stored value.
        assertEquals(
            GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED,
            BiometricsV2Repository(app.globalData).biometricsV2EnrollmentStatus().first(),
        )
    }

    // The app's start makes the SDK manager once per process: a sandbox of its own.
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(instrumentedPackages = ["com.obnerex.community.biometricsv2.sandbox"])
    @Test
    fun anEnrolledUsersLoginScreenAsksThePromptAndShowsTheFailedAuthDialogUntilItSucceeds() {
        val site = SiteServer.start(0, Path.of("stubs/site/data"))
        // The finally block stops the server even when an assertion or a timeout throws.
        try {
            // startApp writes this site's facade before it returns the application.
            val app = startApp(site)
            LibraryFeatureFlagsService.featureFlags.setInMemoryValue(FeatureFlagName.BIOMETRICS_V2, true)
            runBlocking { BiometricsV2Repository(app.globalData).persistBiometricsV2Enrollment(GlobalData.BiometricsV2EnrollmentStatus.ACCEPTED) }
            // launchToLogin runs the launcher activity and returns the intent that activity
            // started, which opens the login screen.
            val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, launchToLogin(app)).setup().get()

            // The device-owner check asks the prompt; the user cancels it.
            idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "Authentication canceled")
            // The cast to a nullable type lets await keep polling while no dialog has been shown
            // yet.
            val dialog = await { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }
            assertEquals("Try again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
            // No passcode button on a device without one.
            assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isShown)

            // Try again asks the prompt again; its success shows no other dialog.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waits for the new prompt that the retry button asked for.
            await { ShadowBiometricPrompt.getCurrentPrompt() }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            // Runs the main-thread work of the success callback before the dialog checks.
            shadowOf(Looper.getMainLooper()).idle()
            // Only the first dialog was ever shown, so the success opened no new one.
            assertEquals(listOf(dialog), ShadowAlertDialog.getShownDialogs())
            assertFalse(dialog.isShowing)

            // The page side: each page start injects nimbus.js, and a page's call through _nimbus asks the prompt and
            // answers the page's callback.
            val view = login.findViewById<WebView>(SdkR.id.sf__oauth_webview)
            val webView = shadowOf(view)
            // Simulates a page start, which should evaluate the injection script checked on the
            // next line.
            webView.webViewClient.onPageStarted(view, webView.lastLoadedUrl, null)
            assertTrue(webView.lastEvaluatedJavascript.contains("_nimbus.invoke"))
            (webView.getJavascriptInterface("_nimbus") as WebViewBridge)
                .invoke("communitiesBiometricsService", "checkUserIsDeviceOwner", "[{\"reason\":\"sign-in\"},\"onOwner\"]")
            // Waits for the prompt that the bridge call asked for.
            await { ShadowBiometricPrompt.getCurrentPrompt() }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            // The page's callback is named by the second element of the call's arguments; the
            // result true comes with a null error. The startsWith filter skips the injection
            // script that was evaluated earlier.
            assertEquals("window[\"onOwner\"](true,null)", await { webView.lastEvaluatedJavascript.takeIf { it.startsWith("window") } })
        } finally {
            site.stop()
        }
    }
}
