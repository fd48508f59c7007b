package com.obnerex.community.push

import com.obnerex.community.app.GlobalServices
import com.salesforce.androidsdk.push.PushMessaging
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/**
 * Where this device is registered for push: with the site through the SDK, and with Marketing
 * Cloud.
 */
object RegistrationManager {
    val isOssRegistered: Boolean
        get() = PushMessaging.isRegistered(GlobalServices.application)

    fun isMcRegistered(): Boolean {
        var registered = false
        SFMCSdk.getInstance().mp { registered = it.pushMessageManager.isPushEnabled }
        return registered
    }
}
