package com.obnerex.community.ailtn

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The device's network state, as events and the page's device attributes report it.
 */
interface NetworkConnectivity {
    enum class Connection { Unknown, NoConnection, WiFi, Cellular, Ethernet }

    fun getConnection(): Connection

    /**
     * Downstream speed in kbps, -1 when unknown.
     */
    fun getSpeed(): Int

    val isOnline: MutableStateFlow<Boolean>

    fun writeLog()
}
