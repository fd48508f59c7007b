/*
 * Hosts a CommunityWebViewEngine in a fragment and exposes it through URL-loading,
 * readiness-waiting and visibility interfaces. The engine is created by init (from newInstance or
 * onCreateView) or by onAttach when it is missing or destroyed, and each path then injects the
 * JavaScript interfaces asynchronously. Mode-based loads, record opens and reset go to a
 * UrlLoader2Impl cached per engine instance. Direct URL and page-reference loads go straight to
 * the engine. The engine must exist before any of these calls, since reading it earlier throws.
 */
package com.obnerex.community.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.bridge.JavaScriptAPI
import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.nativenav.VisibilityChanger
import com.obnerex.community.navigation.urlloader.LoadUrlMode
import com.obnerex.community.navigation.urlloader.LoadUrlResult
import com.obnerex.community.navigation.urlloader.OpenRecordResult
import com.obnerex.community.navigation.urlloader.UrlLoader2
import com.obnerex.community.navigation.urlloader.UrlLoader2Impl
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.scopes.BackgroundScope
import com.obnerex.community.service.AppServices
import com.obnerex.community.uri.uriOrNull
import com.obnerex.community.webview.CommunityWebViewEngine
import com.obnerex.community.webview.WebViewEngineConfig
import com.obnerex.community.webview.wrapInLoadingView
import dagger.hilt.android.AndroidEntryPoint
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class CommunityWebViewFragment : Hilt_CommunityWebViewFragment(),
    UrlLoader2, UrlLoaderAwaitLoadedCallback, WebViewUrlLoader, VisibilityChanger {

    /**
     * Both init and onAttach check isInitialized before creating it, so an engine is only created
     * when there is none or the old one is destroyed.
     */
    lateinit var engine: CommunityWebViewEngine

    /**
     * Used as the target of the initial load in newInstance; the cached loader copies the value at
     * build time, so later changes reach it only after an engine swap.
     */
    var location: URI? = null

    @Inject
    lateinit var logger: Logger

    /**
     * Read into the engine config and each direct webview load, so it must be set before init
     * runs, as newInstance does.
     */
    var mainFragment = false

    /**
     * Starts null so the first read of urlLoader2 always builds a loader.
     */
    private var urlLoader2Engine: CommunityWebViewEngine? = null
    private lateinit var urlLoader2Built: UrlLoader2Impl<CommunityWebViewFragment>

    /**
     * Built on first use, once across threads, and again whenever onAttach has replaced the engine,
     * so it keeps the location as it was then and the current engine's client and bridge. The
     * engine must be initialized before this is first read.
     */
    private val urlLoader2: UrlLoader2Impl<CommunityWebViewFragment>
        @Synchronized get() {
            // Identity comparison, so any new engine object forces a rebuild even if it is
            // configured the same way.
            if (urlLoader2Engine !== engine) {
                urlLoader2Built = UrlLoader2Impl(
                    ::getCurrentUrl,
                    location,
                    GlobalServices.frontDoorManager,
                    GlobalServices.markerScope,
                    this,
                    engine.webviewClient,
                    engine.internalBridgeJsInterface
                )
                urlLoader2Engine = engine
            }
            return urlLoader2Built
        }

    private val notificationsRefresher by lazy { NotificationsRefresher(this) }

    /**
     * A no-op once the engine exists, so newInstance followed by onCreateView creates only one
     * engine.
     */
    private fun init(activity: CommunitiesWebviewActivity) {
        if (!::engine.isInitialized) {
            engine = CommunityWebViewEngine(
                activity,
                GlobalServices.webKitManager,
                WebViewEngineConfig(
                    mainFragment,
                    AppServices.featureFlags.getValue(FeatureFlagName.ENHANCED_DOWNLOADS)
                )
            )
            engine.init()
            // Injection is launched rather than awaited, so the bridge may not be ready when init
            // returns.
            activity.launch { engine.jsInterfaceManager.injectInterfaces(engine) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The engine needs the hosting activity, which must be a CommunitiesWebviewActivity.
        val activity = (activity as CommunitiesWebviewActivity)
        init(activity)
        return engine.wrapInLoadingView()
    }

    private fun getCurrentUrl(): URI? {
        return engine.url?.uriOrNull()
    }

    /**
     * Reloads Home when the current URL contains the front door path, for example a URL ending in
     * /secur/frontdoor.jsp?x=1; any error, including an uninitialized engine, is logged as a
     * warning and swallowed.
     */
    fun actionOnTabSelect() {
        try {
            val url = getCurrentUrl()
            if (url != null && url.toString().contains("/secur/frontdoor.jsp")) {
                // With no attached activity there is no scope, so nothing is loaded.
                this.activity?.lifecycleScope?.launch {
                    this@CommunityWebViewFragment.loadUrl(LoadUrlMode.Home)
                }
            }
        } catch (e: Throwable) {
            logger.w("Error trying to load home content no show")
        }
    }

    override suspend fun awaitBootstrapped(): String? {
        return engine.internalBridgeJsInterface.awaitBootstrapped()
    }

    override suspend fun awaitJSReady() {
        engine.internalBridgeJsInterface.awaitJSReady()
    }

    override suspend fun awaitVisuallyReady() {
        engine.internalBridgeJsInterface.awaitVisuallyReady()
    }

    override suspend fun loadUrl(mode: LoadUrlMode): LoadUrlResult {
        logger.i("Loading url: $mode $location")
        return urlLoader2.loadUrl(mode)
    }

    override suspend fun openRecord(
        pageRef: String,
        startPage: URI
    ): OpenRecordResult {
        return urlLoader2.openRecord(pageRef, startPage)
    }

    override suspend fun reset() {
        urlLoader2.reset()
    }

    override suspend fun loadUrl(url: URI) {
        // The webview load runs in AppScope's context while the caller suspends until it finishes.
        withContext(AppScope.coroutineContext) {
            engine.loadUrlInWebview(
                url.toString(),
                mainFragment
            )
        }
    }

    /**
     * Navigates the webview to the given page reference through the JavaScript bridge.
     *
     * @param pageRef Page reference to navigate to
     */
    override suspend fun openRecord(pageRef: String) {
        // Android WebView calls must run on the main thread, so evaluation is switched there.
        withContext(Dispatchers.Main) {
            engine.JSEvaluator.evaluateJavaScript(engine, JavaScriptAPI.navigateTo(pageRef))
        }
    }

    suspend fun refreshNotifications() {
        notificationsRefresher.refresh()
    }

    override fun show() {
        engine.visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE also removes the webview from layout, unlike INVISIBLE.
        engine.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts of any other type leave the engine untouched.
        if (context is CommunitiesWebviewActivity) {
            // Recreate the engine when it is missing or its webview was destroyed.
            if (!::engine.isInitialized || engine.isDestroyed) {
                logger.i("Replacing old webview")
                // Replacing the engine makes the next urlLoader2 read build a new loader for it.
                engine = CommunityWebViewEngine(
                    context,
                    GlobalServices.webKitManager,
                    WebViewEngineConfig(
                        mainFragment,
                        AppServices.featureFlags.getValue(FeatureFlagName.ENHANCED_DOWNLOADS)
                    )
                )
                engine.init()
                context.launch { engine.jsInterfaceManager.injectInterfaces(engine) }
            }
        }
    }

    companion object {
        /**
         * Sets the flags and location before init so the engine config sees them, and copies the
         * activity's logger because field injection has not run before onAttach.
         */
        fun newInstance(
            url: URI?,
            shouldLoad: Boolean,
            activity: CommunitiesWebviewActivity,
            main: Boolean
        ): CommunityWebViewFragment {
            val wbvFragment = CommunityWebViewFragment()
            wbvFragment.mainFragment = main
            wbvFragment.location = url
            wbvFragment.logger = activity.logger
            wbvFragment.init(activity)
            // A null url skips loading; the load is launched on BackgroundScope, so newInstance
            // returns before it completes.
            if (shouldLoad) {
                wbvFragment.location?.let { location ->
                    BackgroundScope.launch {
                        wbvFragment.loadUrl(location)
                    }
                }
            }
            return wbvFragment
        }
    }
}
