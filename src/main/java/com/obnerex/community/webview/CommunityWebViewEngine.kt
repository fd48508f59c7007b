package com.obnerex.community.webview

import android.webkit.DownloadListener
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.ailtn.AiltnSendLogsHandler
import com.obnerex.community.ailtn.InternalBridgeJsInterface
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.bridge.ActionJsInterface
import com.obnerex.community.featureflags.GaterFlagsHandler
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.javascript.EvaluationResult
import com.obnerex.community.javascript.JavascriptEvaluator
import com.obnerex.community.javascript.WebViewJavascriptEvaluator
import com.salesforce.nimbus.bridge.webview.bridge
import com.salesforce.nimbus.instrumentation.NimbusAILTNLogger
import com.salesforce.nimbus.plugin.appreviewservice.AppReviewService

/**
 * A tab's WebView with its client, its bridge and the other interfaces pages call.
 */
class CommunityWebViewEngine(
    private val activity: CommunitiesWebviewActivity,
    private val webkitManager: WebkitManager,
    val config: WebViewEngineConfig
) : CommunityWebView(activity), JavascriptEvaluator {

    val JSEvaluator: JavascriptEvaluator = WebViewJavascriptEvaluator

    val internalBridgeJsInterface = InternalBridgeJsInterface(
        activity.logger,
        GlobalServices.networkConnectivity,
        AiltnSendLogsHandler(activity.logger, activity, GlobalServices.communityEventStoreManager),
        GaterFlagsHandler(activity.logger, LibraryFeatureFlagsService),
        GlobalServices.userManager,
        GlobalServices.markerScope,
        config.main
    )

    val jsInterfaceManager = JsInterfaceManager(listOf(internalBridgeJsInterface, ActionJsInterface(activity)))

    internal val webviewClient = CommunityWebViewClient(
        activity,
        GlobalServices.userManager,
        jsInterfaceManager,
        GlobalServices.markerScope
    )

    fun init() {
        webkitManager.configure(this)
        webViewClient = webviewClient
        webChromeClient = object : WebChromeClient() {
            // A page asking for the camera or microphone: the disclosure first, then Android's prompt.
            override fun onPermissionRequest(request: PermissionRequest) = activity.permissionManager
                .grantPermissions(activity, request, GlobalServices.prominentDisclosureManager, *request.resources)
        }
        // The page's web-bridge plug-ins: the activity's barcode scanner and the app review.
        bridge {
            bind(activity.barcodePluginBinder.bindablePlugin)
            bind(AppReviewService(activity, NimbusAILTNLogger()))
        }
    }

    /**
     * Loads on the main thread; the main tab's load time is what the page reads as nativeLoadTime.
     */
    fun loadUrlInWebview(url: String, main: Boolean) {
        if (main) internalBridgeJsInterface.nativeLoadTime = System.currentTimeMillis()
        loadUrl(url)
    }

    /**
     * Downloads the page starts go to [listener] (the WebView keeps one listener).
     */
    fun addDownloadListener(listener: DownloadListener) = setDownloadListener(listener)

    override suspend fun evaluateJavaScript(webView: WebView, js: String): EvaluationResult =
        JSEvaluator.evaluateJavaScript(webView, js)
}
