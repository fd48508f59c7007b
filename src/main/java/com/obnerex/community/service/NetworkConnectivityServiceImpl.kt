/*
 * Looks up the system ConnectivityManager from the given context and returns the
 * NetworkConnectivity that NetworkConnectivityImpl.getInstance gives for it.
 */
package com.obnerex.community.service

import android.content.Context
import android.net.ConnectivityManager
import com.obnerex.community.ailtn.NetworkConnectivity
import com.obnerex.community.ailtn.NetworkConnectivityImpl

class NetworkConnectivityServiceImpl : NetworkConnectivityService {
    override fun getNetworkConnectivityService(context: Context): NetworkConnectivity {
        // The !! throws if the service lookup returns null.
        val connectivityManager = context
            .getSystemService(ConnectivityManager::class.java)!!

        return NetworkConnectivityImpl.getInstance(connectivityManager)
    }
}
