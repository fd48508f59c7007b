/*
 * Bridges a WebView page and native code: the page calls these methods to read device attributes
 * and client features, and to report bootstrap, page load, AILTN upload results and gater flag
 * fetch results. Three state flows record the loading stages, native callers suspend on them
 * through the await methods, and reset puts them back to Waiting. Bootstrap JSON comes either from
 * the navigation memory or from the page's webAppBootstrapDone call. The companion holds device
 * attributes shared by every instance, so setDeviceAttributes has to run before deviceAttributes
 * can return them.
 */
package com.obnerex.community.ailtn

import android.webkit.JavascriptInterface

import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.extensions.addKeyValueToJsonObject
import com.obnerex.community.faultcheck.NavigationMemoryResult
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.GaterFlagsHandler
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.interfaces.JsInterface
import com.obnerex.community.json.jsonMapper
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.markDataLoadForThrowableError
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.extensions.setEventAttributes
import com.obnerex.community.model.User
import com.obnerex.community.navigation.UrlLoaderCallback
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.toFeatureMap
import com.obnerex.community.service.UserManager
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonPrimitive

import org.json.JSONObject

import com.obnerex.community.marker.MarkerSiteType

/**
 * MarkerScope calls such as mark go to the markerScope passed in. With mainWebview left false, the
 * bootstrap and AILTN readiness methods return without doing anything, so only the main WebView
 * drives the loading flows.
 */
class InternalBridgeJsInterface internal constructor(
    val logger: Logger,
    private val networkConnectivity: NetworkConnectivity,
    @VisibleForTesting
    private val ailtnSendLogsHandler: AiltnSendLogsHandler,
    private val gaterFlagsHandler: GaterFlagsHandler,
    private val userManager: UserManager,
    markerScope: MarkerScope<GlobalMarker>,
    private val mainWebview: Boolean = false
) : JsInterface, UrlLoaderCallback, MarkerScope<GlobalMarker> by markerScope {

    override val jsName = "_NativeInternalBridge"

    /**
     * Holds Done with the native navigation JSON once bootstrap completes. Only the first Done is
     * kept until reset.
     */
    val webAppBootstrap: MutableStateFlow<WebAppLoadingResult> = MutableStateFlow(WebAppLoadingResult.Waiting)
    /**
     * Set to Done when bootstrap finds the flags cache available, or when the page reports it is
     * ready for AILTN.
     */
    val webAppVisuallyReady: MutableStateFlow<WebAppLoadingResult> = MutableStateFlow(WebAppLoadingResult.Waiting)
    /**
     * Set to Done by webAppPageLoadDone and awaited by awaitJSReady.
     */
    val webAppPageLoad: MutableStateFlow<WebAppLoadingResult> = MutableStateFlow(WebAppLoadingResult.Waiting)

    @JavascriptInterface
    fun deviceAttributes(): String {
        // A logged-in user gets a copy of the shared companion attributes, a guest gets an empty
        // object, and any throwable also falls back to an empty object. nativeLoadTime is added in
        // every case, to this call's own object.
        val deviceAttr = try {
            // The copy is made through a toString round trip, so the puts below never change the
            // shared companion object.
            when (userManager.user) {
                is User.LoggedIn -> deviceAttributes?.let { JSONObject(it.toString()) } ?: JSONObject().also { json ->
                    logger.w("deviceAttributes: No device attributes found")
                }
                is User.Guest -> JSONObject()
            }
        } catch (throwable: Throwable) {
            logger.e("deviceAttributes: Could not get device attributes", throwable)
            // The site type for the error marker comes from whether the facade is LWR.
            GlobalServices.markerScope.markDataLoadForThrowableError(
                GlobalServices.userManager,
                throwable,
                MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR())
            )
            JSONObject()
        }.put("nativeLoadTime", nativeLoadTime)
        // The when has no else branch, so adding a Connection value needs a new branch here. WiFi
        // maps to "Wifi" with a lowercase f.
        val connectionType = when (networkConnectivity.getConnection()) {
            NetworkConnectivity.Connection.Unknown -> "Unknown"
            NetworkConnectivity.Connection.NoConnection -> "No connection"
            NetworkConnectivity.Connection.WiFi -> "Wifi"
            NetworkConnectivity.Connection.Cellular -> "Cellular"
            NetworkConnectivity.Connection.Ethernet -> "Ethernet"
        }

        // For a guest before the load time is set, this returns
        // {"nativeLoadTime":-1,"connectionType":"Wifi"} on WiFi.
        return deviceAttr
            .put("connectionType", connectionType)
            .toString()
    }

    @JavascriptInterface
    fun webAppBootstrapDone(nativeNavigationJson: String?) {
        if (!mainWebview) return
        // When the flags cache exists, visual readiness is signalled at bootstrap instead of
        // waiting for the AILTN readiness call.
        if (AppServices.isFlagsCacheAvailable()) {
            BackgroundScope.launch {
                webAppVisuallyReady.emit(WebAppLoadingResult.Done(null))
            }
        }
        BackgroundScope.launch {
            logger.i("The site has been bootstrapped. The JS framework has been initialized but not all functionality may be ready to use (webAppBootstrapDone)")

            if (!LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.SKIP_NATIVE_CONFIG_FROM_HAM)) {
                // Tags the page's JSON with "_nativeConfigEventName": "HAM" before it is passed on
                // and cached.
                val nativeJsonWithEventName = nativeNavigationJson?.addKeyValueToJsonObject(
                    "_nativeConfigEventName",
                    JsonPrimitive("HAM")
                )

                // A null nativeNavigationJson completes the bootstrap without JSON and is not
                // remembered.
                bootStrapComplete(nativeJsonWithEventName?.toString())
                // Remembering happens after the flow is completed, so a later awaitBootstrapped
                // for this URL gets Remembered and skips the wait.
                nativeJsonWithEventName?.let { GlobalServices.networkCacheManager.remember(it.toString()) }
            }
        }
    }

    /**
     * Called from both webAppBootstrapDone and the Remembered path of awaitBootstrapped. The Done
     * check means the first JSON wins until reset.
     */
    private fun bootStrapComplete(json: String?) {
        if (!mainWebview) return
        BackgroundScope.launch {
            logger.i("The site has been bootstrapped. The JS framework has been initialized but not all functionality may be ready to use (webAppBootstrapDone)")

            if (webAppBootstrap.value !is WebAppLoadingResult.Done) webAppBootstrap.emit(WebAppLoadingResult.Done(json))
        }
    }

    @JavascriptInterface
    fun webAppPageLoadDone(isReadyToReceiveAILTNCall: Boolean) {
        BackgroundScope.launch {
            // tryEmit on a MutableStateFlow always succeeds, so page load is marked before the
            // gater flags fetch starts.
            webAppPageLoad.tryEmit(WebAppLoadingResult.Done(null))
            gaterFlagsHandler.fetchGaterFlagsIfNeeded {
                // AILTN sending is only attempted after the gater flags handler runs this
                // callback, and only when the page said it is ready.
                if (isReadyToReceiveAILTNCall) webAppReadyToReceiveAILTN()
            }
        }
    }

    @WorkerThread
    internal suspend fun webAppReadyToReceiveAILTN() {
        if (!mainWebview) return

        logger.i("This site is using AILTN and the event payload will be sent (webAppPageLoadDone)")

        // Visual readiness is emitted in a separate AppScope coroutine, so sending the payload
        // does not wait on it.
        AppScope.launch {
            webAppVisuallyReady.emit(WebAppLoadingResult.Done(null))
        }
        ailtnSendLogsHandler.sendEventPayload()
    }

    @JavascriptInterface
    fun ailtnUploadComplete(txnId: String?) {
        logger.i("The AILTN event upload has completed")
        // Success passes the transaction id on. The failure path below passes null.
        ailtnSendLogsHandler.handlePayloadResponse(txnId)
    }

    @JavascriptInterface
    fun ailtnUploadFailed(error: String?) {
        // A null error is logged as "Unknown".
        logger.e("Error uploading AILTN events: ${if (error == null) "Unknown" else error}")
        GlobalServices.markerScope.markError(GlobalMarker.PublishLogsError, {
            setEventAttributes(
                buildErrorEvent(userManager, errorMessage = "WebsideUploadFailure")
            )
        })
        ailtnSendLogsHandler.handlePayloadResponse(null)
    }

    @JavascriptInterface
    fun clientFeatures(): String {
        return try {
            toFeatureMap(AppServices.features).let { features ->
                jsonMapper().encodeToString(features)
            }
        } catch (ex: Throwable) {
            // Any throwable while building or encoding the feature map gives the page "{}".
            logger.i("Error encoding features", ex)
            "{}"
        }
    }

    @JavascriptInterface
    fun onGateFlagsFetchSuccess(json: String?) {
        // Marked through the delegated markerScope before the handler gets the JSON.
        mark(GlobalMarker.GaterFlagsFetch, {
            setEventAttributes(buildEventAttr(GlobalServices.userManager))
        })
        gaterFlagsHandler.onGateFlagsFetchSuccess(json)
    }

    @JavascriptInterface
    fun onGateFlagsFetchFailed(error: String?) {
        mark(GlobalMarker.GaterFlagsFetch, {
            setEventAttributes(
                buildErrorEvent(
                    GlobalServices.userManager,
                    errorMessage = error ?: "Error from HAM while fetching Gater Flags"
                )
            )
        })
        gaterFlagsHandler.onGateFlagsFetchFailed(error)
    }

    @MainThread
    override suspend fun reset() {
        // Returning all three flows to Waiting means the next await call suspends until the page
        // reports again.
        webAppBootstrap.emit(WebAppLoadingResult.Waiting)
        webAppPageLoad.emit(WebAppLoadingResult.Waiting)
        webAppVisuallyReady.emit(WebAppLoadingResult.Waiting)
    }

    @MainThread
    override suspend fun awaitBootstrapped(): String? = withContext(BackgroundScope.coroutineContext) {
        // A non-main WebView never waits and gets null.
        if (!mainWebview) return@withContext null
        val navigationMemoryResult = GlobalServices.networkCacheManager.get()
        when (navigationMemoryResult) {
            is NavigationMemoryResult.Remembered -> {
                // Completing the flow with the cached JSON also releases anything collecting
                // webAppBootstrap.
                bootStrapComplete(navigationMemoryResult.nativeNavJson)
                return@withContext navigationMemoryResult.nativeNavJson
            }
            is NavigationMemoryResult.ShouldRemember -> {
                logger.i("The navigation memory does not contain native nav JSON for the current URL. Waiting for the JSON to be sent through webappBootstrap.")
                // Returns the JSON from the first Done, or null if NAVIGATION_BOOTSTRAP_TIMEOUT
                // passes first or the Done carried no JSON.
                withTimeoutOrNull(NAVIGATION_BOOTSTRAP_TIMEOUT) {
                    webAppBootstrap.filterIsInstance<WebAppLoadingResult.Done>().first().nativeNavigationJson
                }.also { json ->
                    if (json == null) logger.i("awaitBootstrap timed out while waiting for JSON, so a null value will remembered in the navigation memory. Native nav UI will not be created and a single WebView experience will be used until the JSON is sent without timing out.")

                    else logger.i("awaitBootstrap received native nav JSON and remembered it in the navigation memory.")
                }
            }
        }
    }

    @MainThread
    override suspend fun awaitVisuallyReady() {
        // A StateFlow hands first its current value, so this returns at once if the stage is
        // already Done.
        webAppVisuallyReady.first { it is WebAppLoadingResult.Done }
    }

    @MainThread
    override suspend fun awaitJSReady() {
        webAppPageLoad.first { it is WebAppLoadingResult.Done }
    }

    companion object {
        /**
         * Shared by every instance and starts as an empty object. A logged-in user gets the
         * analytics device attributes, which may be null. A null value makes deviceAttributes log
         * a warning and use an empty object.
         */
        private var deviceAttributes: JSONObject? = JSONObject()

        fun setDeviceAttributes(user: User) {
            deviceAttributes = when (user) {
                is User.LoggedIn -> {
                    SalesforceAnalyticsManager.getDeviceAppAttributes()?.toJson()
                }
                else -> JSONObject()
            }
        }
    }

    /**
     * Sent to the page as nativeLoadTime, and stays -1 until something sets it.
     */
    internal var nativeLoadTime: Long = -1
}
