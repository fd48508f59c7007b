/*
 * Declares one method that returns a NetworkConnectivity for a given Android context.
 */
package com.obnerex.community.service

import android.content.Context
import com.obnerex.community.ailtn.NetworkConnectivity

interface NetworkConnectivityService {
    fun getNetworkConnectivityService(context: Context): NetworkConnectivity
}
