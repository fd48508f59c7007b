package com.obnerex.community.playground

import android.app.Application
import com.obnerex.community.data.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.CommunityUserManager
import com.obnerex.community.service.OkHttpRestService
import com.obnerex.community.uri.MutableManagedUrlSourceImpl
import kotlinx.coroutines.CoroutineScope

/**
 * The URL management of a playground build, with the services it reads.
 */
class UrlManagementRepository(
    application: Application,
    scope: CoroutineScope,
    connectedAppSettings: ConnectedAppSettings,
    userManager: CommunityUserManager,
    restService: OkHttpRestService,
    managedUrlSource: MutableManagedUrlSourceImpl,
    featureUtils: AppServices,
    markerScope: MarkerScope<GlobalMarker>,
    lazyLogger: Lazy<Logger>
)
