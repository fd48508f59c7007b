package com.obnerex.community.service

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.nativenav.MutableNativeNav
import com.obnerex.community.nativenav.MutableNativeNavImpl
import com.obnerex.community.sites.Sites
import com.obnerex.community.update.NoOpVersionUpdateManager
import com.obnerex.community.update.PlayVersionUpdateManager
import com.obnerex.community.update.VersionUpdateConfigModel
import com.obnerex.community.update.VersionUpdateManager
import java.util.UUID

/**
 * The app's service locator: the facade, the feature flags and the features, and what is bound at start-up.
 * [facade], [logger] and [sites] throw UninitializedPropertyAccessException until they are bound.
 */
object AppServices :
    FacadeService by FacadeServiceImpl(),
    FeatureFlagsService by LibraryFeatureFlagsService,
    FeatureService by PlayPubFeatureService,
    EulaService by EulaServiceImpl() {

    lateinit var logger: Logger
        private set

    lateinit var sites: Sites
        private set

    val mutableNativeNav: MutableNativeNav by lazy { MutableNativeNavImpl() }

    fun bindLogger(logger: Logger) {
        this.logger = logger
    }

    fun bindSites(sites: Sites) {
        this.sites = sites
    }

    /**
     * The update offer is the same for every user; [userManager] is the caller's, not read.
     */
    fun getVersionUpdateManager(
        config: VersionUpdateConfigModel,
        markerScope: MarkerScope<GlobalMarker>,
        userManager: UserManager
    ): VersionUpdateManager = PlayVersionUpdateManager(
        config,
        markerScope,
        PlayVersionUpdateManager.appUpdateManager(GlobalServices.application)
    )

    fun getNoOpVersionUpdateManager(): VersionUpdateManager = NoOpVersionUpdateManager

    /**
     * A new id for what one flow does, such as a mobile auth redirect.
     */
    fun createTraceSession(): String = UUID.randomUUID().toString()
}
