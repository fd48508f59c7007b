/*
 * Covers two service checks. In the first, the EULA version is set to 3, shouldAcceptEula reports
 * that acceptance is needed, acceptEula stores that version in the app's global data store, and
 * acceptance is no longer asked for. In the second, the active network is given Wi-Fi capabilities
 * through Robolectric's shadows, and GlobalServices' network connectivity reports WiFi.
 */
package com.obnerex.community.service

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.ailtn.NetworkConnectivity
import com.obnerex.community.ailtn.NetworkConnectivityImpl
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.datastore.globalData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class EulaAndConnectivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun acceptingTheEulaKeepsItsVersion() = runBlocking {
        // The version set here is the one expected later in lastEulaVersionAccepted.
        AppServices.eulaVersion = 3
        assertTrue(AppServices.shouldAcceptEula(app).first())

        AppServices.acceptEula(app)

        assertEquals(3, app.globalData.data.first().lastEulaVersionAccepted)
        assertFalse(AppServices.shouldAcceptEula(app).first())
    }

    @Test
    fun connectionTypeIsTheActiveNetworkTransport() {
        GlobalServices.bind(app)
        GlobalServices.logger
        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities made through the shadow hold only the Wi-Fi transport, and they are
        // attached to whichever network is active.
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, wifi)
        // The reset runs after the capabilities are set, before getConnection is read.
        NetworkConnectivityImpl.resetInstance()

        assertEquals(NetworkConnectivity.Connection.WiFi, GlobalServices.networkConnectivity.getConnection())
    }
}
