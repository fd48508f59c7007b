package com.obnerex.community.ailtn

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The device's network: connection type, speed, and whether it is online.
 */
interface NetworkConnectivity {
    enum class Connection { Unknown, NoConnection, WiFi, Cellular, Ethernet }

    val isOnline: MutableStateFlow<Boolean>

    fun getConnection(): Connection

    fun getSpeed(): Int

    fun writeLog()
}
