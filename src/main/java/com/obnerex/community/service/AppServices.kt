package com.obnerex.community.service

import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.update.ConfiguredVersionUpdateManager
import com.obnerex.community.update.NoOpVersionUpdateManager
import com.obnerex.community.update.VersionUpdateConfigModel
import com.obnerex.community.update.VersionUpdateManager
import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.nativenav.MutableNativeNav
import com.obnerex.community.nativenav.MutableNativeNavImpl
import com.obnerex.community.sites.Sites

/**
 * The app's service locator: the facade, the feature flags and the features, and what is bound at start-up.
 * [facade], [logger] and [sites] throw UninitializedPropertyAccessException until they are bound.
 */
object AppServices :
    FacadeService by FacadeServiceImpl(),
    FeatureFlagsService by LibraryFeatureFlagsService,
    FeatureService by PlayPubFeatureService {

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

    fun getNoOpVersionUpdateManager(): VersionUpdateManager = NoOpVersionUpdateManager()

    fun getVersionUpdateManager(
        config: VersionUpdateConfigModel,
        markerScope: MarkerScope<GlobalMarker>,
        userManager: UserManager,
    ): VersionUpdateManager =
        if (config.enableAppUpdate) ConfiguredVersionUpdateManager(config, markerScope, userManager) else NoOpVersionUpdateManager()
}
