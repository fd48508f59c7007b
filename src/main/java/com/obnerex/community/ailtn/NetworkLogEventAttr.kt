package com.obnerex.community.ailtn

import com.obnerex.community.app.GlobalServices

/**
 * The network state events carry: the connection type and the downstream speed in kbps (-1 when unknown).
 */
fun buildNetworkLogEventAttr(): AiltnEventAttributes {
    val networkConnectivity = GlobalServices.networkConnectivity
    return AiltnEventAttributes(
        networkSpeed = networkConnectivity.getSpeed().toString(),
        networkStatus = networkConnectivity.getConnection().name
    )
}
