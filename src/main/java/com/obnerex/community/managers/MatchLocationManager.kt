package com.obnerex.community.managers

import com.obnerex.community.uri.Location2
import com.salesforce.androidsdk.util.AuthConfigUtil

/**
 * Where a URL goes: the front door (sign-in) or one of the managed targets.
 */
interface MatchLocationManager {
    fun matchLocation(url: String, config: AuthConfigUtil.MyDomainAuthConfig?): Location2
}
