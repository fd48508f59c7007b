package com.obnerex.community.activity

import android.app.Application
import com.obnerex.community.data.Logger
import com.obnerex.community.faultcheck.NavigationMemory
import com.obnerex.community.faultcheck.UriMemoryManager
import com.obnerex.community.sdk.CommunityLoginServerManager
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.sso.CommunityIdpManager
import kotlinx.coroutines.CoroutineScope

/**
 * The test of a site URL before switching to it, with the services the switch touches.
 */
class UrlTestManager(
    application: Application,
    idpManager: CommunityIdpManager,
    scope: CoroutineScope,
    userManager: CommunityUserManager,
    logger: Logger,
    navigationMemory: NavigationMemory,
    uriMemoryManager: UriMemoryManager,
    lazyLoginServerManager: Lazy<CommunityLoginServerManager>
)
