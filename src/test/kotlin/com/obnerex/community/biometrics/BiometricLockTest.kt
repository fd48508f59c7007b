package com.obnerex.community.biometrics

import SiteServer
import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import com.obnerex.community.R
import com.obnerex.community.activity.CommunitiesLoginActivity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.MainScreenUnderTest.Companion.idleUntil
import com.obnerex.community.activity.login.await
import com.obnerex.community.activity.login.completeSignIn
import com.obnerex.community.activity.login.nextStarted
import com.obnerex.community.activity.login.startApp
import com.obnerex.community.activity.model.BiometricsState
import com.obnerex.community.start.PageLoadingWebView
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBiometricPrompt

/** The biometric lock from the app's start (each test in a sandbox of its own: the app's start makes the SDK manager once per process). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [PageLoadingWebView::class])
class BiometricLockTest {
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    @After
    fun stop() = site.stop()

    @Config(instrumentedPackages = ["com.obnerex.community.biometrics.sandbox"])
    @Test
    fun aSignedInUsersMainScreenStaysLockedUntilTheBiometricPromptSucceeds() {
        val app = startApp(site)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val signedOut = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, launcher).setup().get()
        // The signed-out screen's check, after its preload, finds no user and asks nothing.
        idleUntil { signedOut.viewModel.isPreloadCheckSuccessful.value != null }
        val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, nextStarted(app)).setup().get()
        val main = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, completeSignIn(app, login)).setup().get()
        val lock = main.findViewById<View>(R.id.biometric_container)
        // After the preload the lock shows over the content and the device's prompt asks.
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null && lock.isShown }
        assertEquals(BiometricsState.Visible, main.viewModel.checkForBiometrics.value)

        // The user cancels the prompt: still locked, with the prompt's message and the lock's buttons.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "Authentication canceled")
        await { lock.findViewById<TextView>(R.id.biometricDescription).text.takeIf { it == "Authentication canceled" } }
        assertEquals(View.VISIBLE, lock.visibility)
        assertEquals("App locked", lock.findViewById<TextView>(R.id.biometricStatus).text.toString())
        for (id in listOf(R.id.biometricRetryButton, R.id.biometricSettingsButton, R.id.biometricLogoutButton)) {
            assertEquals(View.VISIBLE, lock.findViewById<Button>(id).visibility)
        }

        // Retry asks again; the prompt's success unlocks.
        lock.findViewById<Button>(R.id.biometricRetryButton).performClick()
        await { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        await { main.viewModel.checkForBiometrics.value.takeIf { it == BiometricsState.Gone } }
        assertEquals(View.GONE, lock.visibility)
    }

    @Config(instrumentedPackages = ["com.obnerex.community.biometrics.recreate"])
    @Test
    fun theLockOutlivesARecreateAndComesBackAfterTheBackground() {
        val app = startApp(site)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val signedOut = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, launcher).setup()
        val login = Robolectric.buildActivity(CommunitiesLoginActivity::class.java, nextStarted(app)).setup()
        val screen = Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, completeSignIn(app, login.get())).setup()
        // The screens before it finished.
        for (finished in listOf(signedOut, login)) finished.pause().stop().destroy()
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null && screen.get().findViewById<View>(R.id.biometric_container).isShown }

        // Turned while locked: the screen created again shows the lock, and the prompt asks.
        screen.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        val lock = screen.get().findViewById<View>(R.id.biometric_container)
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null && lock.visibility == View.VISIBLE }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        await { lock.takeIf { it.visibility == View.GONE } }

        // Back from the background: locked again, and the prompt asks.
        screen.pause().stop().start().resume()
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null && lock.visibility == View.VISIBLE }
        assertEquals(BiometricsState.Visible, screen.get().viewModel.checkForBiometrics.value)
    }
}
