package com.obnerex.community.utils

import android.content.res.Configuration
import com.obnerex.community.app.GlobalServices
import com.salesforce.androidsdk.app.SalesforceSDKManager

/**
 * Facts about the app's state that markers report (issue 13 writes the two its markers read).
 */
object AppUtils {
    fun isUserLoggedIn(): Boolean =
        runCatching { SalesforceSDKManager.getInstance().userAccountManager.currentUser != null }.getOrDefault(false)

    fun getOrientationType(): String =
        when (GlobalServices.application.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "Landscape"
            else -> "Portrait"
        }
}
