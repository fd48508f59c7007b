package com.obnerex.community.activity.model

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.sites.Site
import com.salesforce.androidsdk.util.AuthConfigUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

object ShouldShowInvalidWebKitMapper : (Experience) -> Boolean {
    override fun invoke(experience: Experience): Boolean = experience == Experience.InvalidWebKit
}

object ShouldShowContentMapper : (Experience) -> Boolean {
    override fun invoke(experience: Experience): Boolean = experience == Experience.SplashDismissed
}

object NativeNavExperienceMapper : (ContentExperience) -> Boolean {
    override fun invoke(experience: ContentExperience): Boolean = experience == ContentExperience.NativeNavigation
}

/**
 * Whether the active site's Marketing Cloud push asks for location (geofence) messages.
 */
class MarketingCloudLocationMapFlow(sites: StateFlow<Site>) : Flow<Boolean> by sites.map({
    GlobalServices.facade.marketingCloudPushes.any { push -> push.location }
})

/**
 * The auth config check succeeds when a config arrived.
 */
class AuthConfigMapFlow(configs: Flow<AuthConfigUtil.MyDomainAuthConfig?>) : Flow<Boolean> by configs.map({ it != null })

/**
 * The enhanced-domain check succeeds once detection has answered, whether or not a domain was found.
 */
class EnhancedDomainMapFlow(detected: Flow<Boolean>) : Flow<Boolean> by detected.map({ true })
