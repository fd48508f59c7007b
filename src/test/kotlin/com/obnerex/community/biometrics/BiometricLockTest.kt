package com.obnerex.community.biometrics

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.UserManager
import com.salesforce.androidsdk.app.SalesforceSDKManager
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.lang.reflect.Proxy

/** The lock's parent, as the navigation container holds it. */
class LockHost : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.biometricButtonBar }
}

@RunWith(RobolectricTestRunner::class)
class BiometricLockTest {
    @Test
    fun failedDeviceCheckShowsTheLockWithItsStatusAndButtons() {
        val app = RuntimeEnvironment.getApplication()
        GlobalServices.bind(app)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val signedIn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserManager::class.java)) { _, method, _ ->
            if (method.name == "isLoggedIn") MutableStateFlow(true) else null
        } as UserManager
        val biometrics = Biometrics(
            app, object : SalesforceSDKManager(app, Activity::class.java, Activity::class.java) {},
            signedIn, GlobalServices.logger, GlobalServices.markerScope,
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = LockHost()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val lock = BiometricLockFragment()
        host.childFragmentManager.beginTransaction().add(R.id.biometricButtonBar, lock).hide(lock).commitNow()

        biometrics.checkBiometricLock(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(lock.isHidden)
        val view = lock.requireView()
        assertEquals("App locked", view.findViewById<TextView>(R.id.biometricStatus).text.toString())
        for (id in listOf(R.id.biometricRetryButton, R.id.biometricSettingsButton, R.id.biometricLogoutButton)) {
            assertEquals(View.VISIBLE, view.findViewById<Button>(id).visibility)
        }
    }
}
