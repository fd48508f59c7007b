/*
 * Drives the main screen's startup state: it exposes LiveData and StateFlow values for the
 * activity to observe, runs a chain of preload checks, fetches publisher configuration, and backs
 * app-update, notification-permission, biometrics-enrollment and first-launch actions. Preload
 * requests move from the private runPreloadCheck state through a buffered mapping that waits for
 * the user to be ready. Each request then either runs the enhanced-domain check followed by the
 * auth-config update, or goes straight to true. The per-request result flows are concatenated in
 * order and exposed as isPreloadCheckSuccessful, while the two checks post side results to
 * authConfig and isEnhancedDomainDetected as values pass through. Many actions only post a value
 * for the activity to react to, and longer work is launched in viewModelScope, which ends when the
 * ViewModel is cleared.
 */
package com.obnerex.community.activity.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.biometricsv2.BiometricsV2Repository
import com.obnerex.community.data.Logger
import com.obnerex.community.enhanceddomain.updateActiveSiteFlow
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.FeatureFlagsService
import com.obnerex.community.livedata.Event
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.extensions.setEventAttributes
import com.obnerex.community.marker.extensions.setFeatureFlagsFailureAttrs
import com.obnerex.community.marker.extensions.setFeatureFlagsSuccessAttrs
import com.obnerex.community.model.AuthState
import com.obnerex.community.navigation.NativeConfig
import com.obnerex.community.proto.GlobalData
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.sdk.AuthConfigUpdater
import com.obnerex.community.service.AppServices
import com.obnerex.community.servlet.PublisherConfigService
import com.obnerex.community.sites.Site
import com.obnerex.community.update.VersionUpdateConfigModel
import com.obnerex.community.update.VersionUpdateManager
import com.obnerex.community.webview.WebkitManager
import com.salesforce.androidsdk.util.AuthConfigUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

/**
 * Hilt supplies all four dependencies. biometricsV2Repository may be null, and each use of it
 * below is null-safe, so the biometrics actions then do nothing or yield false.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val biometricsV2Repository: BiometricsV2Repository?,
    private val publisherConfigService: PublisherConfigService,
    private val featureFlagsService: FeatureFlagsService,
    private val logger: Logger,
) : ViewModel() {

    init {
        // Init blocks and property initializers run in source order, so the WebKit manager is
        // reset before the preload pipeline below is built.
        GlobalServices.webKitManager.reset()
    }

    val invalidWebkitVersion = MutableLiveData<WebkitManager.Version.Invalid>()
    /**
     * The mapped LiveData further down bind to the instance held at construction, so replacing
     * this var with a new MutableLiveData would leave them observing the old one.
     */
    var experience = MutableLiveData(Experience.Splash)
    val contentExperience = MutableLiveData<ContentExperience>()
    val authConfig = MutableLiveData<AuthConfigUtil.MyDomainAuthConfig>()
    val isEnhancedDomainDetected = MutableLiveData<Boolean>()
    val postNotificationsUiAction = MutableLiveData<PermissionUiAction>()
    /**
     * Holds the latest preload request and starts at RunAll. As a StateFlow it ignores an emit
     * equal to its current value, so repeated identical requests collapse into one.
     */
    private val runPreloadCheck = MutableStateFlow(RunPreloadCheck.RunAll)
    val checkForUpdate = MutableLiveData<Unit>()
    val checkForBiometrics = MutableStateFlow(BiometricsState.Gone)
    val needsToResumeOngoingUpdate = MutableLiveData<Boolean>()

    private val markerScope = GlobalServices.markerScope

    /**
     * Collection starts only when the LiveData gets an active observer, so no check runs until the
     * activity observes this value. The buffer lets new requests queue while a slow check is still
     * running; if it fills, the newest requests are dropped rather than the older ones.
     */
    val isPreloadCheckSuccessful = runPreloadCheck
        .buffer(onBufferOverflow = BufferOverflow.DROP_LATEST)
        .onEach {
            if (it == RunPreloadCheck.RunAll) {
                logger.i("All checks will be forced to run.")
            }
        }
        .let {
            // Each request suspends here until the user is ready, then becomes its own inner flow
            // of results.
            it.map { check ->
                GlobalServices.userManager.awaitUserReady()
                when (check) {
                    // flatMapLatest restarts the auth-config update for every enhanced-domain
                    // value, cancelling one still in progress, so only the update for the latest
                    // domain result reports.
                    RunPreloadCheck.RunAll -> checkEnhancedDomain()
                        .flatMapLatest { checkAuthConfig() }
                    else -> {
                        logger.i(
                            "Checks were not forced to run and the session was not updated. The remaining checks will be skipped."
                        )
                        // A session refresh reports success at once without running either check.
                        flowOf(true)
                    }
                }
                    // Caught per request, so a failed check reports false and later requests
                    // still run.
                    .catch { error ->
                        emit(false)
                        // The emit(false) above suspends until the collector has handled it, so
                        // observers get the false result before the failure is marked.
                        markerScope.markError(GlobalMarker.PreloadCheckFailed) {
                            setEventAttributes(
                                buildErrorEvent(
                                    userManager = GlobalServices.userManager,
                                    errorMessage = "Preload check failed for ${error.message}"
                                )
                            )
                        }
                    }
            }
                .flattenConcat()
                .onEach {
                    // flattenConcat runs each request's inner flow to completion before starting
                    // the next, so results arrive in request order. This line logs every emitted
                    // result, including false.
                    logger.i("All preload checks succeeded and the site can be loaded: $it")
                }
                .asLiveData()
        }
        // Triggers the initial run of all preload checks.
        .also { runPreloadCheck.tryEmit(RunPreloadCheck.RunAll) }

    val shouldShowInvalidWebKit = experience.map(ShouldShowInvalidWebKitMapper)
    val shouldShowContent = experience.map(ShouldShowContentMapper)
    val isNativeNavExperience = contentExperience.map(NativeNavExperienceMapper)
    val shouldShowFabButton = GlobalServices.lazyDevActionManager.value.isDevSupportEnabled

    private val _onFabClicked = MutableLiveData(Event(false))
    val fabButtonClick: LiveData<Event<Boolean>> = _onFabClicked

    /**
     * The active-site flow is collected only while this LiveData has an active observer.
     */
    val isMarketingCloudLocationEnabled =
        AppServices.sites.active.let(::MarketingCloudLocationMapFlow).asLiveData()

    suspend fun fetchPublisherConfig(
        site: Site?,
        coroutineScope: CoroutineScope = viewModelScope,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        shouldBlock: Boolean
    ) {
        // With no site there is nothing to fetch, so the failure is marked and logged and nothing
        // is launched.
        if (site == null) {
            markerScope.mark(GlobalMarker.FeatureFlags) {
                setFeatureFlagsFailureAttrs(
                    isServlet = true,
                    errorReason = "Unable to fetch Publisher Config, Site is null "
                )
            }
            logger.e("Unable to fetch Publisher Config, Site is null ")
            return
        }

        // Completed as the last step of the launched fetch. The caller waits on it only when
        // shouldBlock is true; otherwise the function returns right after launching and the fetch
        // continues in coroutineScope.
        val completableDeferred = CompletableDeferred<Unit>()
        coroutineScope.launch(dispatcher) {
            // The version number is hardcoded.
            val publisherConfig =
                publisherConfigService.fetchPublisherConfig(site.url, "256.000")
            // featureFlagsOrNull holds the let block's result, so it is null whenever the config
            // or its featureFlags are null. The web-server-flow setting is read from
            // featureFlagsService, not from the fetched flags.
            val featureFlagsOrNull = publisherConfig?.featureFlags?.let {
                markerScope.mark(GlobalMarker.FeatureFlags) {
                    setFeatureFlagsSuccessAttrs(isServlet = true, flags = it)
                }
                GlobalServices.sdkManager().setUseWebServerAuthentication(
                    featureFlagsService.featureFlags.getValue(FeatureFlagName.WEB_SERVER_FLOW)
                )
            }
            if (featureFlagsOrNull == null) {
                markerScope.mark(GlobalMarker.FeatureFlags) {
                    if (publisherConfig == null) {
                        setFeatureFlagsFailureAttrs(
                            isServlet = true,
                            errorReason = "Publisher Configuration is null "
                        )
                    } else {
                        setFeatureFlagsFailureAttrs(
                            isServlet = true,
                            errorReason = "FeatureFlags in Publisher Configuration is null"
                        )
                    }
                }
                logger.e(
                    if (publisherConfig == null) {
                        "Publisher Configuration is null "
                    } else {
                        "FeatureFlags in Publisher Configuration is null "
                    }
                )
            }
            completableDeferred.complete(Unit)
        }
        // The fetch may run on another dispatcher, so waiting here suspends the caller until the
        // fetch and its marking and logging have finished.
        if (shouldBlock) {
            completableDeferred.await()
        }
    }

    /**
     * Falls back to the no-op manager when the JSON yields no update config or when creating the
     * config model returns a failure, so callers always get a manager.
     */
    fun getAppVersionUpdateManager(
        nativeNavigationJson: String
    ): VersionUpdateManager {
        val config = NativeConfig.getConfig(nativeNavigationJson, markerScope)?.nativeAppUpdateConfig()
        if (config == null) {
            logger.e("App update config unavailable")
            return AppServices.getNoOpVersionUpdateManager()
        }
        val versionUpdateConfig = VersionUpdateConfigModel.create(
            enableAppUpdate = config.enableAppUpdate,
            gracePeriod = config.gracePeriod
        ).getOrElse {
            // getOrElse is inline, so the return below leaves the whole function; the failure is
            // only logged.
            it.let { throwable -> logger.e(throwable.toString()) }
            return AppServices.getNoOpVersionUpdateManager()
        }

        return AppServices.getVersionUpdateManager(
            versionUpdateConfig,
            markerScope,
            GlobalServices.userManager
        )
    }

    /**
     * postValue may be called from any thread; several posts before the main thread runs reach
     * observers as one update.
     */
    fun checkForAppUpdate() = checkForUpdate.postValue(Unit)
    /**
     * resumeAppUpdate gets this ViewModel and runs in viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    fun checkForAppUpdateResumption(versionUpdateManager: VersionUpdateManager) {
        viewModelScope.launch {
            versionUpdateManager.resumeAppUpdate(model = this@MainViewModel)
        }
    }

    /**
     * setValue must be called on the main thread, unlike the postValue calls elsewhere here; each
     * click creates a new Event object.
     */
    fun onFabClicked(shouldShowMenu: Boolean) = _onFabClicked.setValue(Event(shouldShowMenu))

    /**
     * Goes through the StateFlow, so the request reaches the preload pipeline only if the current
     * value is not already RunSessionRefresh.
     */
    fun updatePreloadCheck() {
        viewModelScope.launch {
            logger.i("The session refresh preload check is about to run. No other checks will run.")
            runPreloadCheck.emit(RunPreloadCheck.RunSessionRefresh)
        }
    }

    /**
     * These permission helpers only post an action for the activity to carry out. Values posted in
     * quick succession can coalesce, so observers may see only the last one.
     */
    fun requestPostNotifications() {
        postNotificationsUiAction.postValue(PermissionUiAction.RequestPermission)
    }

    fun showPostNotificationsGrantedUi() {
        postNotificationsUiAction.postValue(PermissionUiAction.ShowGranted)
    }

    fun showPostNotificationsDeniedUi() {
        postNotificationsUiAction.postValue(PermissionUiAction.ShowDenied)
    }

    fun showPostNotificationsRationale() {
        postNotificationsUiAction.postValue(PermissionUiAction.ShowRationale)
    }

    fun alreadyGrantedPostNotifications() {
        postNotificationsUiAction.postValue(PermissionUiAction.AlreadyGranted)
    }

    fun enableMarketingCloudPush() {
        GlobalServices.marketingCloudManager.enablePush()
    }

    fun enableMarketingCloudGeofencing() {
        GlobalServices.marketingCloudManager.enableGeofencePush()
    }

    /**
     * On success this emits the updated config once. On failure it logs, marks and throws again,
     * so nothing is posted to authConfig and the preload check reports false. The update runs in
     * BackgroundScope's context.
     */
    private fun updateFlow(updater: AuthConfigUpdater) = flow {
        // emit suspends until the downstream operators, including the authConfig post, have
        // handled the config, so the success mark comes after them.
        try {
            emit(
                withContext(BackgroundScope.coroutineContext) {
                    updater.updateConfig()
                }
            )
            markerScope.mark(GlobalMarker.AuthConfigSuccessful)
        } catch (error: Throwable) {
            // A cancelled update, as when a new enhanced-domain result replaces it, is no failure.
            if (error is CancellationException) throw error
            logger.e("Error updating auth config")
            markerScope.markError(GlobalMarker.AuthConfigFailed) {
                setEventAttributes(
                    buildErrorEvent(
                        userManager = GlobalServices.userManager,
                        errorMessage = error.message
                    )
                )
            }
            // Rethrowing lets the catch in isPreloadCheckSuccessful turn this failure into a false
            // result.
            throw error
        }
    }

    /**
     * Each updated config is posted to authConfig before AuthConfigMapFlow turns the stream into
     * this check's result.
     */
    private fun checkAuthConfig() =
        updateFlow(GlobalServices.authConfigUpdater)
            .onEach(authConfig::postValue)
            .let(::AuthConfigMapFlow)
            .logCheck("Auth config", logger)

    /**
     * Each detection result is posted to isEnhancedDomainDetected before EnhancedDomainMapFlow
     * turns the stream into this check's result.
     */
    private fun checkEnhancedDomain() =
        updateActiveSiteFlow(GlobalServices.enhancedDomainManager)
            .onEach(isEnhancedDomainDetected::postValue)
            .let(::EnhancedDomainMapFlow)
            .logCheck("Enhanced domain", logger)

    // This method will return true if:
    // 1. Biometrics v2 is enabled
    // 2. User is logged in
    // 3. Biometrics v2 is not enrolled yet
    // 4. The repository allows showing the enrollment dialog
    suspend fun shouldShowBiometricsV2EnrollmentDialog(): Boolean {
        // A null repository makes this comparison false, which makes the whole result false. The
        // status is read before the other conditions, even when biometrics v2 is disabled.
        val isBiometricsV2NotEnrolled =
            biometricsV2Repository?.biometricsV2EnrollmentStatus()
                ?.first() == GlobalData.BiometricsV2EnrollmentStatus.NONE

        // The Elvis operator binds tighter than &&, so only the repository's dialog answer
        // defaults to false, and it is read only when the first three conditions hold.
        return (ShowLoginActivityObserver.isBiometricsV2Enabled()
                && GlobalServices.userManager.authState == AuthState.IsLoggedIn
                && isBiometricsV2NotEnrolled)
                && biometricsV2Repository?.shouldShowEnrollmentDialog()?.first() ?: false
    }

    /**
     * Does nothing if the repository is null; the write is cancelled if the ViewModel is cleared
     * first.
     */
    fun persistBiometricsV2Enrollment(enrolled: GlobalData.BiometricsV2EnrollmentStatus) {
        viewModelScope.launch {
            biometricsV2Repository?.persistBiometricsV2Enrollment(enrolled)
        }
    }

    fun incrementBiometricsV2EnrollmentCounter() {
        viewModelScope.launch {
            biometricsV2Repository?.incrementEnrollmentDialogCounter()
        }
    }

    /**
     * Returns true only on the first call for these preferences, and that same call clears the
     * flag, so checking it also consumes it. apply writes to disk asynchronously but updates the
     * in-memory value at once, so a second call in the same process already returns false.
     */
    fun isFirstLaunch(appContext: Context): Boolean {
        val prefs = appContext.getSharedPreferences(FIRST_LAUNCH_PREFS, Context.MODE_PRIVATE)
        val isFirst = prefs.getBoolean(IS_FIRST_LAUNCH, true)

        if (isFirst) {
            prefs.edit().putBoolean(IS_FIRST_LAUNCH, false).apply()
        }

        return isFirst
    }

    companion object {
        private const val FIRST_LAUNCH_PREFS = "first_launch_prefs"
        private const val IS_FIRST_LAUNCH = "is_first_launch"
    }
}

// Logs each emitted value, and logs a failed check when the flow completes with an error
internal fun <T> Flow<T>.logCheck(name: String, logger: Logger): Flow<T> =
    onEach {
            logger.i("$name check succeeded: $it")
        }
        .onCompletion {
            // onCompletion also gets a CancellationException when the flow is cancelled, as when
            // flatMapLatest replaces the auth-config update, so this line is logged in that case
            // too.
            if (it != null) {
                logger.i("$name check succeeded: false")
            }
        }
