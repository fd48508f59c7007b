/*
 * Reads one network's capabilities once and writes them to the app logger as "key : value" lines
 * under a "Network Details" header. toNode turns the capabilities into string flags, and toConsole
 * formats and logs them. The public methods return the same object so calls can be chained, as
 * NetworkConnectivityImpl.writeLog does.
 */
package com.obnerex.community.ailtn

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.obnerex.community.service.PlayPubServices

class NetworkLogDetail(network: Network?, connectivityManager: ConnectivityManager) {

    companion object {
        const val NETWORK_DETAILS = "Network Details"
        const val VALIDATED_NETWORK = "ValidatedNetwork"
        const val TRUSTED_NETWORK = "TrustedNetwork"
        const val INTERNET_CAPABLE = "InternetCapable"
        const val SIGNAL_STRENGTH = "SignalStrength"
        const val DOWNSTREAM_BANDWIDTH = "DownstreamBandwidthKbps"
        const val UPSTREAM_BANDWIDTH = "UpstreamBandwidthKbps"
        const val BLUETOOTH = "Bluetooth"
        const val ETHERNET = "Ethernet"
        const val WIFI = "Wifi"
        const val VPN = "VPN"
        const val CELLULAR = "Cellular"
        const val CONGESTED_NETWORK = "NetworkCongested"
        const val ENTERPRISE_NETWORK = "EnterpriseNetwork"
    }

    /**
     * These capabilities are read only once, so the object shows the network as it was when built.
     * A null result takes the all-false branch in toNode.
     */
    private val capabilities =
        connectivityManager.getNetworkCapabilities(network)

    fun toAppcenter() : NetworkLogDetail {
        return this
    }

    /**
     * mutableMapOf keeps insertion order, so the log lines come out in the order the keys are set
     * below.
     */
    private fun toNode() : Map<String, String>  {
        val result = mutableMapOf<String, String>()

        // With no capabilities, eight flags are written as "false", and the bandwidth, signal,
        // congestion and enterprise keys are left out.
        if (capabilities == null) {
            result[VALIDATED_NETWORK] = "false"
            result[TRUSTED_NETWORK] = "false"
            result[INTERNET_CAPABLE] = "false"
            result[BLUETOOTH] = "false"
            result[ETHERNET] = "false"
            result[CELLULAR] = "false"
            result[WIFI] = "false"
            result[VPN] = "false"
        }else {
            result[VALIDATED_NETWORK] = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).toString()
            result[TRUSTED_NETWORK] = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED).toString()
            result[INTERNET_CAPABLE] = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).toString()
            // The signal strength key appears only on Android 10 (Q) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result[SIGNAL_STRENGTH] = capabilities.signalStrength.toString()
            }
            result[DOWNSTREAM_BANDWIDTH] = capabilities.linkDownstreamBandwidthKbps.toString()
            result[UPSTREAM_BANDWIDTH] = capabilities.linkUpstreamBandwidthKbps.toString()
            result[BLUETOOTH] = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH).toString()
            result[ETHERNET] = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET).toString()
            result[CELLULAR] = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR).toString()
            result[WIFI] = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI).toString()
            result[VPN] = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN).toString()
            // The flag is inverted: a network that has NOT_CONGESTED is logged as NetworkCongested
            // "false".
            result[CONGESTED_NETWORK] = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED).not().toString()
            // The enterprise key appears only on Android 12 (S) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                result[ENTERPRISE_NETWORK] = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_ENTERPRISE).toString()
            }
        }

        return result
    }

    fun toConsole() : NetworkLogDetail {
        // Any failure while building or logging the lines is caught and logged at info level, so
        // the caller gets no exception and the chain goes on.
        try {
            val log = toNode()
            val buffer = StringBuffer()
            buffer.append(NETWORK_DETAILS).append('\n')
            // Each key becomes one line, e.g. "Wifi : true".
            for (key in log.keys) {
                buffer.append(key + " : " + log[key]).append('\n')
            }

            PlayPubServices.logger.i(buffer.toString())
        }catch (throwable: Throwable) {
            PlayPubServices.logger.i("Error logging network state", throwable)
        }
        return this
    }
}
