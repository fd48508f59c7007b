/*
 * Hosts a WebView screen that opens an http or https link handed over by a VIEW intent and wires
 * it to SharedCookieViewModel. The view model feeds the data-bound layout, the WebView settings
 * and the download and login prompts through LiveData, and the WebView client reports page state
 * back into it. onCreate must assign binding before anything touches navigator, because navigator
 * reads binding.webView on first use.
 */
package com.obnerex.community.sharedcookie

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.view.menu.MenuBuilder
import com.obnerex.community.R
import com.obnerex.community.databinding.SharedCookieScreenBinding
import com.obnerex.community.downloads.CommunitiesWebViewDownloadListener
import com.obnerex.community.downloads.notifyDownloadStarted
import com.obnerex.community.downloads.promptLoginToDownload
import com.obnerex.community.extensions.applySystemBarInsetsAsPadding
import com.obnerex.community.sharedcookie.ui.SharedCookieNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@AndroidEntryPoint
class SharedCookieActivity : Hilt_SharedCookieActivity(), CoroutineScope by MainScope() {
    private val viewModel: SharedCookieViewModel by viewModels()
    private lateinit var binding: SharedCookieScreenBinding

    private val webViewClient by lazy { SharedCookieWebViewClient(viewModel) }
    private val webChromeClient by lazy { SharedCookieWebChromeClient() }
    private val navigator by lazy { SharedCookieNavigatorImpl(this, binding.webView) }
    private val menuItemClickListener by lazy { SharedCookieMenuItemClickListener(this, viewModel) }

    /**
     * Yields the intent data only for ACTION_VIEW with a non-blank URI whose scheme is http or
     * https, compared case-insensitively; a mailto link or a plain launch gives null, and then
     * nothing is loaded.
     */
    private val url: String?
        get() = if (intent.action == Intent.ACTION_VIEW && intent.dataString.isNullOrBlank().not() && isWebScheme(intent.data?.scheme)) {
            intent.dataString
        } else {
            null
        }

    private fun isWebScheme(scheme: String?): Boolean =
        scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SharedCookieScreenBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        binding.navigator = navigator
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.root.applySystemBarInsetsAsPadding()

        menuInflater.inflate(R.menu.shared_cookie_menu, binding.topAppBar.menu)
        (binding.topAppBar.menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        binding.topAppBar.setOnMenuItemClickListener(menuItemClickListener)

        // Set up custom webview and show the page
        val webView = binding.webView
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        webView.setDownloadListener(CommunitiesWebViewDownloadListener(this))
        // Re-applies every setting each time the policy LiveData emits, so a new WebViewPolicy
        // takes effect on the same WebView without recreating it.
        viewModel.webViewPolicy.observe(this) { policy ->
            webView.settings.apply {
                mixedContentMode = policy.mixedContentMode
                domStorageEnabled = policy.domStorageEnabled
                javaScriptEnabled = policy.enableJavaScript
                allowFileAccess = policy.enableFileAccess
                allowContentAccess = policy.enableContentAccess
                setGeolocationEnabled(policy.enableGeolocation)
                setSupportMultipleWindows(false)
            }
        }

        url?.let {
            webView.loadUrl(it)
        }

        // Each Success state scrolls the container back to the top; Load states change nothing
        // here.
        viewModel.state.observe(this) { state ->
            when (state) {
                is SharedCookieState.Success -> {
                    binding.scrollWebViewContainer.scrollTo(0, 0)
                }
                else -> Unit
            }
        }

        viewModel.hasDownloadStarted.observe(this) {
            // Acts only when getContentIfNotHandled returns true; null or false results are
            // ignored.
            if (it.getContentIfNotHandled() == true) {
                notifyDownloadStarted(binding.coordinator)
            }
        }

        viewModel.shouldPromptForLogin.observe(this) {
            if (it.getContentIfNotHandled() == true) {
                promptLoginToDownload(binding.coordinator, this)
            }
        }
    }

    override fun finish() {
        // The exit animation is set after super.finish so it applies to this activity's closing
        // transition.
        super.finish()
        overridePendingTransition(R.anim.no_change, R.anim.bottom_out)
    }
}
