package com.obnerex.community.marker

/**
 * ========================
 *      Marker Names
 * ========================
 *
 * **Attributes**
 *
 * None required
 */
@Suppress("EnumEntryName")
enum class GlobalMarker (override val markerType: MarkerType = MarkerType.Performance) : Metadata {

    /**
     * The SplashActivity startup time
     */
    NativeLoad,

    /**
     * Measures the time from when the user selects the community until getting response from IsCommunitySelected
     */
    IsCommunitySelected,

    /**
     * The time it takes the app to wake from the background
     */
    @Legacy AppSession,

    /**
     * The time when the tab is created. kicking off the loading of a URL on the native side.
     */
    TabLoadStarted,

    /**
     * The time when the native side detects that the webView fires a WebViewClient.onPageFinished. Or the whole page
     * has completed loading.
     */
    TabLoadCompleted,

    /**
     * The time when the Internal Server Error screen is displayed (error case).
     */
    InternalServerErrorDisplayed(MarkerType.Error),

    /**
     * The time when the Internal Server Error alert is displayed (error case).
     */
    InternalServerErrorAlertDisplayed,

    /**
     * The time a process is created after the MainApplication has been launched
     */
    ProcessCreated,

    /**
     * The time to start the app based on [AppStartupTimes]
     */
    AppColdStart,

    /**
     * The time to start the app based on [AppStartupTimes]
     */
    AppWarmStart,

    /**
     * The time to reload the app after a session refresh from 401
     */
    AppReload,

    /**
     * Logs the time when MainActivity onResume is triggered via a deep link intent
     */
    AppDeepLink(MarkerType.Interaction),

    /**
     * Logs the time when MainActivity onResume is triggered via a tap on a push notification
     */
    AppPushNotification(MarkerType.Interaction),

    /**
     * The time when the app fetches the selected community config from /apps/config
     */
    AuthConfigRequest,

    /**
     * Called when [AuthConfigRequest] returns successfully
     */
    AuthConfigSuccessful,

    /**
     * Called when [AuthConfigRequest] throws an error
     */
    AuthConfigFailed,

    /**
     * Some config parameters require community info fetched from ExperienceConfigService. Delay for Authentication, etc. if not already loaded.
     */
    PreloadCheckFailed,

    /**
     * Called when the user executes the logout action
     */
    AppLogout(MarkerType.Interaction),

    /**
     * Marks when MainActivity is resumed (i.e. foreground, visible, etc.)
     */
    MainForegrounded,

    /**
     * Marks when MainActivity is paused (i.e. background, not focused, etc.)
     */
    MainBackgrounded,

    /**
     * Marks when MainActivity is creating (i.e. activity created and incoming with possible redirect intent)
     */
    MainCreated,

    /**
     * Marks when MainActivity is destroying (i.e. activity destroyed and cleaned up)
     */
    MainDestroyed,

    /**
     * Marks when the user has selected and tapped on a community from the list.
     */
    CommunitySelected,

    /**
     * Marks when the user accepts the playground EULA.
     */
    PlaygroundAcceptedEula,

    /**
     * Measures the time the user spends on the activity list
     */
    PlaygroundShowingActivity,

    /**
     * Measures the time taken for the communtiy to load in the webview.
     */
    CommunityLoad,

    /**
     * Measures the time taken for the communtiy to fully load in the webview.
     */
    CommunityFullLoad,

    /**
     * Measures the time taken from when the alohaCustomEvent globalFilePreviewEvent js callback method is invoked.
     */
    CommunityJavaScriptCallbackInvoked,

    /**
     * Records the time when the splash screen is shown.
     */
    CommunitySplashShown,

    /**
     * Records the time when the splash screen is hidden.
     */
    CommunitySplashHidden,

    /**
     * Fired if the Commuity loaded after the page load timeout, which removes the error.
     * Scenario: A community might take longer than the timeout to spin up, or the user may need to log in.
     * The EventSource should contain the duration.
     */
    CommunityLoadedAfterTimeout,

    /**
     * Fired if the Commuity splash screen is hidden by the surface API
     */
    CommunitySplashHiddenSurfaceApiDisabled,

    /**
     * Records the time when the webkit upgrade prompt is shown.
     */
    CommunityWebkitUpgradeShown,

    /**
     * Like every entry given no argument, this uses the constructor default
     * MarkerType.Performance. mapMarkerNameToEventSource reports it under its enum name, so
     * renaming it changes the event source string.
     */
    CommunityOverrideUrlLoading,


    /**
     * Records the splash screen page view.
     */
    SplashLoad(MarkerType.PageView),

    /**
     * Records the time when the error check scroll down is used.
     */
    ErrorCheckDismissedBySwipe,

    /**
     * Records the time when the error check close button is used.
     */
    ErrorCheckDismissedByCloseButton,

    /**
     * Marks the timestamp of when the app asks the user to login to perform downloads
     */
    NativeDownloadsPromptedLogin,

    /**
     * Marks the timestamp of when the user begun login action for downloads
     */
    NativeDownloadsStartedLogin,

    /**
     * Marks the timestamp of when the app has extracted metadata initial request
     * such as cookies and content headers needed to use DownloadManager service
     */
    NativeDownloadsFoundFileMetadata,

    /**
     * Marks the timestamp of the file download start and end
     */
    FileDownload,

    /**
     * Marks an error opening a pdf in the viewer
     */
    PDFViewerError,

    /**
     * Marks the timestamp when user tapped the give feedback button.
     */
    FeedbackOpenedExternalApp,

    /**
     * Tracks how long it takes to send event logs to the backend
     */
    SendEventLogs(MarkerType.Interaction),

    /**
     * Marks the timestamp when the custom tabs activity is created.
     */
    CustomTabsTabShown,

    /**
     * Marks the timestamp when the custom tabs activity is redirected back by the AuthorizationActivity.
     */
    CustomTabsTabHidden,

    /**
     * Tracks how long it takes to open/visit an external URL (not on the the current domain)
     */
    ExternalURL(MarkerType.Interaction),

    /**
     * No type argument, so this takes the Performance default.
     */
    NativeLoginLoadingUrl,

    /**
     * Performance default, reported under its enum name.
     */
    NativeLoginAuthenticated,

    /**
     * Takes the Performance default. Only entries passed MarkerType.Error carry the Error type.
     */
    NativeLoginError,

    /**
     * Tracks when the user begins an OAuth flow within the native login view.
     */
    LoginOAuth,

    /**
     * This entry and the Push entries through PushOsNotificationShown all take the Performance
     * default.
     */
    PushReceived,

    /**
     * Performance default, reported under its enum name.
     */
    PushPayloadParsed,

    /**
     * Performance default, reported under its enum name.
     */
    PushThumbnailUrlNormalized,

    /**
     * Performance default, reported under its enum name.
     */
    PushThumbnailImageLoaded,

    /**
     * Performance default, reported under its enum name.
     */
    PushNotificationFetched,

    /**
     * Performance default, reported under its enum name.
     */
    PushOsNotificationShown,

    /**
     * Push Registration
     */
    PushRegisteredOnUpgrade,

    /**
     * Same Performance default as PushRegisteredOnUpgrade.
     */
    PushNotRegisteredOnUpgrade,

    /**
     * Passes MarkerType.Interaction, overriding the Performance default.
     */
    MarketingCloudInitialized(MarkerType.Interaction),

    /**
     * Keeps the Performance default, unlike MarketingCloudInitialized, which is Interaction.
     */
    MarketingCloudInitializedWithDegradedFunctionality,

    /**
     * Declared as Interaction type.
     */
    MarketingCloudAuthorizationFailure(MarkerType.Interaction),

    /**
     * Performance default, reported under its enum name.
     */
    MarketingCloudFirebaseTokenReceived,

    /**
     * Declared as Interaction type.
     */
    MarketingCloudContactIdAvailable(MarkerType.Interaction),

    /**
     * Bridge
     * Occurs when the web javascript tries to call a native method that isn't currently supported
     * Specifically occurs in the UrlCallbackHandler switch/when block on doAction when it's neither loading external nor normal
     * Also occurs in SsdkSharedComponentPlugin when it can't find a matching path in `JavaScriptBridgeActions`
     */
    BridgeUnsupportedAction,

    /**
     * Called when the bitmap was retrieved from the cache.
     */
    ImageRetrievedFromCache,

    /**
     * Called when the bitmap was not found in the cache.
     */
    ImageNotInCache,

    /**
     * Called when the bitmap was added to the cache.
     */
    ImageAddedToCache,

    /**
     * Called when the image cache on the native side is cleared.
     */
    ImageCacheRemovingExpired,

    /**
     * Called when the bitmap fails to be written to disk.
     */
    ImageCacheFailedToWriteBitmap,

    /**
     * Called when the editor entry fails to be updated.
     */
    ImageCacheFailedToEditEntry,

    /**
     * Called when the snapshot fails to be retrieved.
     */
    ImageCacheFailedToGetSnapshot,

    /**
     * Called when the cache's evictAll function fails.
     */
    ImageCacheFailedToEvictAll,

    /**
     * Called when the cache's delete function fails.
     */
    ImageCacheFailedToDeleteCache,

    /**
     * Called when the cache timestamp fails to be written.
     */
    ImageCacheFailedToWriteTimestamp,

    /**
     * Called when the cache timestamp fails to be read.
     */
    ImageCacheFailedToReadTimestamp,

    /**
     * Called when the cache size fails to be retrieved.
     */
    ImageCacheFailedToGetSize,

    /**
     * Marks the time loading the URL
     */
    NativeNavigationLoading,

    /**
     * The time when the tab navigation json is parsed successfully.
     */
    NativeNavigationJsonParsed,

    /**
     * The time a new tab is created.
     */
    NativeNavigationCreatedTab,

    /**
     * The time a tab is selected.
     */
    NativeNavigationSelectedTab,

    /**
     * Marks the time it occurs when the preloading of the tab is started (kicks off loadUrl method)
     */
    NativeNavigationBeginPreloadTab,

    /**
     * The time when the cache is updated in the background.
     */
    NativeNavigationCacheUpdatedInBackground,

    /**
     * The time when the cache is cleared.
     */
    NativeNavigationCacheCleared,

    /**
     * Marks the experience based on the json file retrieved.
     */
    NativeNavigationExperience,

    /**
     * Marks when a user presses back in the tab bar.
     */
    NativeNavigationOverflowWentBack,

    /**
     * Marks the time when the user exits the app from pressing back in the overflow view.
     */
    NativeNavigationOverflowExitedApp,

    /**
     * Marks when we have data to build the ui, but we skip it due to the previous ui being the same.
     */
    NativeNavigationNotBuildingUi,

    /**
     * Marks the time when we build the UI. This happens when the tabs declared in the navigation json file change
     */
    NativeNavigationBuiltUi,

    /**
     * This marks when the method reloadUIAfterPageLoaded is invoked. This could happen when we start the preloading
     * process for the tab. It checks the previous navigation state and compares it with the current one. If there
     * is a difference it will rebuild the UI.
     */
    NativeNavigationReloadUi,

    /**
     * Marks the time when a user finishes tapping on a tab.
     */
    NativeTabNavigation(MarkerType.Interaction),

    /**
     * Marks when we attempt to launch the login page from the native navigation menu.
     */
    NativeNavigationLaunchLogin,

    /**
     * Marks when a session refresh could possibly begin.
     */
    SessionRefreshMayStart,

    /**
     * Marks when a session refresh has actually begun.
     */
    SessionRefresh,

    /**
     * Marks when a 401 triggered a session refresh
     */
    SessionRefreshFrom401Error,

    /**
     * Marker for tracking how long a refresh of user profile token and device token have.
     */
    UserAndClientRefresh,

    /**
     * A flow in which a logged in user launches (B2C backed) sites app after their account was previously deleted using a specific "purge" flow.
     */
    SessionRevoked(MarkerType.Error),

    /**
     * A flow in which a user logged into sites app using a 2fa account, and during session refresh, the grant token no longer works even though their account still exists.
     */
    SessionRevokedFailed(MarkerType.Error),

    /**
     * A flow in which a user logged into sites app using a 2fa account, and during session refresh, the grant token no longer works with their account ceased to exist.
     */
    SessionAccountNotFound(MarkerType.Error),

    /**
     * Marks when session cookies are successfully set.
     */
    SessionCookiesSet,

    /**
     * Marks when there is an error trying to set session cookies.
     */
    SessionCookieFailed(MarkerType.Error),

    /**
     * Marks when we've been unable to refresh our session.
     */
    SessionRefreshFailed(MarkerType.Error),

    /**
     * Marks when frontdoor has failed after we've finished an AP refresh and the WebView has reloaded /login/.
     */
    SessionFrontDoorFailed(MarkerType.Error),

    /**
     * Marks the time taken to refresh using the front door
     */
    RefreshWithFrontDoor,

    /**
     * Marks when you hit an unexpected error during a session refresh
     */
    SessionRefreshError(MarkerType.Error),

    /**
     * Marks the time when all cookies are called to be cleared.
     */
    ClearAllCookies,

    /**
     * Marks the time when all session cookies are called to be cleared.
     */
    ClearSessionCookies,

    /**
     * Performance default, reported under its enum name.
     */
    HybridAuthCookies,

    /**
     * Takes the Performance default. Only entries passed MarkerType.Error carry the Error type.
     */
    HybridAuthCookiesError,

    /**
     * Warning Indicator that UrlLoader was already loading from cache
     */
    UrlLoaderAlreadyLoading,

    /**
     * UrlLoader was reset after receiving a new UrlLoader instance. Marks the time it occurs
     * when the webView navigates back home due to UrlLoader failure logic.
     */
    UrlLoaderReset,

    /**
     * Marks when the UrlLoader starts loading
     */
    UrlLoaderLoading,

    /**
     * Marks when the UrlLoader finishes loading
     */
    UrlLoaderComplete,

    /**
     * Measures the time taken to complete a successful biometric authentication request
     */
    Biometric,

    /**
     * Indicates that biometrics is using activity context rather than lifecycleOwner.
     */
    BiometricsUsedLegacyFallback,

    /**
     * Indicates that the activity was null and that the API level isn't supported.
     */
    BiometricsActiveActivityIsNull,

    /**
     * Marks the time when the user taps the biometric login button and the BiometricsFragment is shown
     */
    BiometricLoginButtonPressed(MarkerType.Interaction),

    /**
     * Tracks how long it takes to successfully authenticate using biometrics
     */
    BiometricAuthentication(MarkerType.Interaction),

    /**
     * Performance default. Renaming it changes the reported event source string.
     */
    EnhancedDomainUrlRedirect,

    /**
     * This marks the timestamp when a force upgrade popup is shown to the user.
     */
    ForceUpgradePopup(MarkerType.Interaction),

    /**
     * This marks the timestamp when the accept button on the upgrade popup is tapped,
     * directing the user to the Play Store page with the update option.
     */
    ForceUpgradePopupAccept(MarkerType.Interaction),

    /**
     * This marks the timestamp when the cancel button on the upgrade popup is tapped,
     * which ends the auth attempt, closing the app.
     */
    ForceUpgradePopupCancel(MarkerType.Interaction),

    /**
     * This marks the timestamp when the login request is sent to the white list URL of a community for the first time.
     */
    LoginRequestSent(MarkerType.Interaction),

    /**
     * This marks the timestamp when successfully getting the authorization code from the community server.
     */
    AuthCodeSent(MarkerType.Interaction),

    /**
     * This marks the timestamp when user receives an server error {4xx, 5xx} from the community server.
     */
    ServerErrorReceived(MarkerType.Interaction),

    /**
     * This marks the timestamp when user receives an SP error from the community server.
     */
    SPErrorReceived(MarkerType.Interaction),

    /**
     * This marks the moment when we fetch the latest feature flags from server/cache.
     */
    GaterFlagsFetch,

    /**
     * This marks the duration of time required for the app to check if a feature is enabled or not.
     */
     FeatureFlags(MarkerType.Interaction),

    /**
     * This marks the time when the sendToUi() function is invoked in the lead source process.
     */
    SnapshotDetection(MarkerType.Interaction),

    /**
     * This marks the time when the service catalog items are published and the UI is available.
     */
    PublishedWithUiAvailable(MarkerType.Interaction),
    
    /**
     * This marks the exact time when the service catalog font asset fails to load.
     */
    SsdkUiFontLoadError,

    /**
     * This marks the time that webview terminates because the app is killed.
     */
    OSTerminatedWebview,

    /**
     * This marks the moment when HTTP error with status code >= 400 response received on web resource request
     * in a "Hybrid" WebView.
     */
    WebViewHTTPResponse(MarkerType.Error),

    /**
     * This marks the moment when we encounter error parsing data from API response.
     */
    DataParsingError,

    /**
     * This marks the moment when we can't publish logs back to the community.
     */
    PublishLogsError(MarkerType.Error),

    /**
     * This marks the moment when we receive a low memory warning from the system.
     */
    LowMemoryWarning(MarkerType.Error),

    /**
     * This marks the moment when we fail to display prominent disclosure.
     */
    ProminentDisclosureError(MarkerType.Error)
}
