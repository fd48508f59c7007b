package com.obnerex.community.sdk

import com.obnerex.community.ailtn.buildEventAttr
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.extensions.setEventAttributes
import com.salesforce.androidsdk.analytics.model.DeviceAppAttributes

/**
 * The name the app's analytics events are filed under.
 */
fun setAiltnAppName(appName: String?) {
    DeviceAppAttributes.appName = appName
}

/**
 * Records that the app went to the background, with the user's attributes.
 */
fun instrumentAppBackgrounded() {
    GlobalServices.markerScope.mark(GlobalMarker.MainBackgrounded) {
        setEventAttributes(buildEventAttr(GlobalServices.userManager))
    }
}

/**
 * Back in the foreground, the user and REST client are read again from the SDK.
 */
suspend fun refreshForegroundSession() {
    GlobalServices.userManager.refresh()
}
