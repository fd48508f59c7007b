package com.obnerex.community.faultcheck

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.playground.UrlManagementRepository
import com.obnerex.community.service.CommunityUserManager
import kotlinx.coroutines.CoroutineScope

/**
 * Access faults of the site's pages, with the scopes and services they are handled with.
 */
class AccessFaultManager(
    mainScope: CoroutineScope,
    ioScope: CoroutineScope,
    loginManager: CommunityUserManager,
    uriMemoryManager: UriMemoryManager,
    globalServices: GlobalServices,
    urlManagementRepository: UrlManagementRepository
)
