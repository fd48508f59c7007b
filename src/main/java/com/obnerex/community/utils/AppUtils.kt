package com.obnerex.community.utils

import android.content.res.Configuration
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.model.User

object AppUtils {
    fun isUserLoggedIn(): Boolean = GlobalServices.userManager.user is User.LoggedIn

    fun getOrientationType(): String =
        when (GlobalServices.application.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "undefined"
        }
}
