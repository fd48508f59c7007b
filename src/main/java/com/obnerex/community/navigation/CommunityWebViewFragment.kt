package com.obnerex.community.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.faultcheck.NavigationMemoryResult
import com.obnerex.community.nativenav.VisibilityChanger
import com.obnerex.community.navigation.urlloader.LoadUrlMode
import com.obnerex.community.navigation.urlloader.LoadUrlResult
import com.obnerex.community.navigation.urlloader.OpenRecordResult
import com.obnerex.community.scopes.AppScope
import com.obnerex.community.scopes.BackgroundScope
import java.net.URI
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Minimal tab for the main screen (issue 9): a WebView on the tab's URL. The engine, the URL
// rules, the page bridge and record opening are issue 11's.
class CommunityWebViewFragment : Fragment(), VisibilityChanger {

    var location: URI? = null

    lateinit var logger: Logger

    var mainFragment = false

    lateinit var webView: WebView

    private var loadedUrl: URI? = null

    private fun init(activity: CommunitiesWebviewActivity) {
        if (!::webView.isInitialized) {
            webView = WebView(activity).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = WebViewClient()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        init(activity as CommunitiesWebviewActivity)
        (webView.parent as? ViewGroup)?.removeView(webView)
        return webView
    }

    fun actionOnTabSelect() {
        if (::webView.isInitialized && webView.url?.contains("frontdoor.jsp") == true) {
            BackgroundScope.launch { loadUrl(LoadUrlMode.Home) }
        }
    }

    /**
     * Location loads the tab's URL only the first time; the other modes always load.
     */
    suspend fun loadUrl(mode: LoadUrlMode): LoadUrlResult {
        val url = when (mode) {
            is LoadUrlMode.Force -> mode.url
            LoadUrlMode.Location -> loadedUrl?.let { return LoadUrlResult.LoadedUrl(it, null) } ?: location
            LoadUrlMode.Home, LoadUrlMode.ForceLocation, LoadUrlMode.Frontdoor -> location
        } ?: return LoadUrlResult.UrlNotLoaded.NotLoaded
        withContext(AppScope.coroutineContext) {
            webView.loadUrl(url.toString())
        }
        loadedUrl = url
        logger.i("Tab loaded $url")
        // The main tab reports the native navigation JSON kept for the site; waiting for the page
        // to send it is the bridge's (issue 11).
        val nativeNavigationJson = if (mainFragment) {
            (GlobalServices.networkCacheManager.get() as? NavigationMemoryResult.Remembered)?.nativeNavJson
        } else {
            null
        }
        return LoadUrlResult.LoadedUrl(url, nativeNavigationJson)
    }

    suspend fun openRecord(pageRef: String, startPage: URI): OpenRecordResult {
        logger.w("Opening record $pageRef needs the page bridge")
        return OpenRecordResult.RecordNotOpened.NotOpened
    }

    suspend fun reset() {
        loadedUrl = null
    }

    override fun show() {
        view?.visibility = View.VISIBLE
    }

    override fun hide() {
        view?.visibility = View.GONE
    }

    companion object {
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
            if (shouldLoad) {
                wbvFragment.location?.let { location ->
                    BackgroundScope.launch {
                        wbvFragment.loadUrl(LoadUrlMode.Force(location))
                    }
                }
            }
            return wbvFragment
        }
    }
}
