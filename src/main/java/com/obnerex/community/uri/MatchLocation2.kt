package com.obnerex.community.uri

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.managers.MatchLocationManager
import com.salesforce.androidsdk.util.AuthConfigUtil

/**
 * The app's URL rules, as the one [MatchLocationManagerImpl] that GlobalServices builds answers them.
 */
object MatchLocation2 : MatchLocationManager {
    override fun matchLocation(url: String, config: AuthConfigUtil.MyDomainAuthConfig?): Location2 =
        GlobalServices.matchLocationManager.matchLocation(url, config)
}
