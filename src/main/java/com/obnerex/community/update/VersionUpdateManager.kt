package com.obnerex.community.update

import com.obnerex.community.activity.model.MainViewModel
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.service.UserManager

interface VersionUpdateManager {
    /**
     * Tells [model] whether an update that was started earlier has to be resumed.
     */
    suspend fun resumeAppUpdate(model: MainViewModel)
}

/**
 * Used when the configuration offers no updates.
 */
class NoOpVersionUpdateManager : VersionUpdateManager {
    override suspend fun resumeAppUpdate(model: MainViewModel) {}
}

/**
 * Updates as the configuration sets them. No app store is reachable here, so no update is ever
 * in progress.
 */
class ConfiguredVersionUpdateManager(
    val config: VersionUpdateConfigModel,
    private val markerScope: MarkerScope<GlobalMarker>,
    private val userManager: UserManager,
) : VersionUpdateManager {
    override suspend fun resumeAppUpdate(model: MainViewModel) {
        model.needsToResumeOngoingUpdate.postValue(false)
    }
}
