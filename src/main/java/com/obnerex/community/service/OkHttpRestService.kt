package com.obnerex.community.service

import android.app.Application
import com.obnerex.community.data.Logger
import com.obnerex.community.network.ConnectedAppSettings
import com.obnerex.community.sdk.CommunityLoginServerManager

/**
 * REST calls to the site over OkHttp, for the push side and the record lookups of downloads; the time it is given
 * is when it was built.
 */
class OkHttpRestService(
    private val application: Application,
    private val logger: Logger,
    private val createdAtInMs: Long,
    private val connectedAppSettings: ConnectedAppSettings,
    private val lazyLoginServerManager: Lazy<CommunityLoginServerManager>
) : CallWithNetworkRequest()
