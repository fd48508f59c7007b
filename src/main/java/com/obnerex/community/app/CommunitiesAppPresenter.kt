package com.obnerex.community.app

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.bugsnag.android.Bugsnag
import com.obnerex.community.bugsnag.BugSnagConfiguration
import com.obnerex.community.facade.FacadeSerializer
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.lifecyclecallback.CommunityActivityLifeCycleCallback
import com.obnerex.community.lifecyclecallback.PublishAnalyticsWorker
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.SitesImpl
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Declared once at top level so only one DataStore opens facade.pb, since two active on one file
 * fail.
 */
private val Context.facadeDataStore: DataStore<FacadeV4.MobilePublisherAppMetadata> by dataStore(
    fileName = "facade.pb",
    serializer = FacadeSerializer
)

/**
 * The app's start: the service locator, the facade read from facade.pb (its defaults when there is none), crash
 * reports, the logger, the feature flags, the SDK manager, the sites, the activity-wide hooks and the publishing of
 * the analytics events.
 */
class CommunitiesAppPresenter(private val application: Application) {
    fun onCreate() {
        GlobalServices.bind(application)
        AppServices.bindFacade(runBlocking { application.facadeDataStore.data.first() }.asCompat())
        Bugsnag.start(application, BugSnagConfiguration().getConfiguration(application))
        GlobalServices.logger.i("Application starting")
        AppServices.bindFeatureFlags(application, FeatureFlagsService.featureFlagScopes)
        AppServices.bindSites(SitesImpl(AppServices.facade, GlobalServices.sdkManager().loginServerManager))
        application.registerActivityLifecycleCallbacks(CommunityActivityLifeCycleCallback.instance)
        PublishAnalyticsWorker.schedule(application)
    }
}
