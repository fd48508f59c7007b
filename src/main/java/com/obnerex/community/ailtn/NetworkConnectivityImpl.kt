/*
 * Wraps the platform ConnectivityManager as one shared NetworkConnectivity that reports the
 * current transport, a downstream bandwidth figure and an online flag. The init block fills both
 * flows from the active network's capabilities. It then registers a default-network callback that
 * keeps them current: a lost or unavailable network clears them, and a capability change sets
 * online and the latest bandwidth. getSpeed reads the speed flow, and writeLog passes the active
 * network to NetworkLogDetail for logging.
 */
package com.obnerex.community.ailtn

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.obnerex.community.data.Logger
import com.obnerex.community.service.PlayPubLoggerService
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkConnectivityImpl private constructor(
    private val connectivityManager: ConnectivityManager,
    private val logger: Logger
) : NetworkConnectivity {

    companion object {
        /**
         * Only these transports count as online in the init snapshot; a network with only
         * Bluetooth or VPN starts with isOnline false.
         */
        private val ALLOWED_TRANSPORT_TYPES = listOf(
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_ETHERNET
        )
        /**
         * getSpeed returns this when no bandwidth is known, e.g. before any network is seen or
         * after onLost has cleared the speed flow.
         */
        const val SPEED_NOT_AVAILABLE = -1
        @Volatile
        private var instance: NetworkConnectivityImpl? = null

        /**
         * A non-null testInstance is returned as is and the shared instance is left alone.
         * Otherwise the volatile field is checked without the lock and again inside it, so callers
         * racing on first use build only one instance. Once an instance exists, the
         * connectivityManager and logger passed to later calls are not used.
         */
        fun getInstance(
            connectivityManager: ConnectivityManager,
            testInstance: NetworkConnectivityImpl? = null,
            logger: Logger = PlayPubLoggerService.logger
        ): NetworkConnectivityImpl {
            return testInstance ?: instance ?: synchronized(this) {
                instance ?: NetworkConnectivityImpl(connectivityManager, logger).also {
                    instance = it
                }
            }
        }

        /**
         * The next getInstance builds a new instance; this method does not call unregister on the
         * old one.
         */
        fun resetInstance() { instance = null }
    }

    @SuppressLint("MissingPermission")
    override fun getConnection(): NetworkConnectivity.Connection {
        val capabilities = connectivityManager
            .getNetworkCapabilities(connectivityManager.activeNetwork)
        // The order of the branches sets the priority: a network that reports both Wi-Fi and
        // cellular is returned as WiFi.
        return when {
            capabilities == null -> NetworkConnectivity.Connection.NoConnection
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkConnectivity.Connection.WiFi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkConnectivity.Connection.Cellular
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkConnectivity.Connection.Ethernet
            else -> NetworkConnectivity.Connection.Unknown
        }
    }

    override fun getSpeed(): Int {
        return speedFlow.value ?: SPEED_NOT_AVAILABLE
    }

    override val isOnline: MutableStateFlow<Boolean>

    override fun writeLog() {
        NetworkLogDetail(
            connectivityManager.activeNetwork,
            connectivityManager
        )
            .toConsole()
            .toAppcenter()
    }

    /**
     * Null means no bandwidth is known; getSpeed turns it into SPEED_NOT_AVAILABLE.
     */
    private val speedFlow: MutableStateFlow<Int?>

    @RequiresApi(Build.VERSION_CODES.N)
    private val callback: ConnectivityManager.NetworkCallback

    init {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        speedFlow = MutableStateFlow(capabilities?.linkDownstreamBandwidthKbps)
        val capabilitySnapshot = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Example: an active network with only TRANSPORT_VPN gives false, and one with Wi-Fi gives
        // true.
        isOnline = MutableStateFlow(capabilitySnapshot != null && ALLOWED_TRANSPORT_TYPES.any { capabilitySnapshot.hasTransport(it) })
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                isOnline.value = false
                speedFlow.value = null
            }

            override fun onUnavailable() {
                isOnline.value = false
                speedFlow.value = null
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                // Any capability change sets online to true, without the transport check used at
                // construction.
                isOnline.value = true
                speedFlow.value = networkCapabilities.linkDownstreamBandwidthKbps
            }
        }
        // If registration fails, the failure is only logged, and both flows keep their initial
        // snapshot values.
        try {
            connectivityManager.registerDefaultNetworkCallback(callback)
        }catch (exception: Exception) {
            logger.e("Failed to register Default NetworkCallback ".plus(exception))
        }
    }

    fun unregister() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

}
