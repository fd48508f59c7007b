/*
 * Holds the shared cookie screen's state and exposes it as LiveData for the activity and layout.
 * Writers call setStateLoad or setStateSuccess, and title and location are derived from the latest
 * state, giving null while it is a Load. Download and login events come from
 * GlobalServices.nativeDownloadManager flows converted to LiveData.
 */
package com.obnerex.community.sharedcookie

import android.webkit.WebSettings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.livedata.Event

class SharedCookieViewModel: ViewModel()
{
    private val _state: MutableLiveData<SharedCookieState> = MutableLiveData()
    val state: LiveData<SharedCookieState> get() = _state

    // Load title of webview
    val title = _state.map { (it as? SharedCookieState.Success)?.title }

    // Load url of webview
    val location = state.map { (it as? SharedCookieState.Success)?.location }

    // Is back enabled?
    val canGoBack = MutableLiveData<Boolean>(false)

    // Is forward enabled?
    val canGoForward = MutableLiveData<Boolean>(false)

    // WebView settings policy
    val webViewPolicy = MutableLiveData<WebViewPolicy>(
        WebViewPolicy(
            enableFileAccess = true,
            enableContentAccess = false,
            enableGeolocation = false,
            enableJavaScript = true,
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
            domStorageEnabled = true
        )
    )

    /**
     * asLiveData collects the flow only while this LiveData has an active observer.
     */
    val shouldPromptForLogin: LiveData<Event<Boolean>> = GlobalServices.nativeDownloadManager.shouldPromptForLogin.asLiveData()
    val hasDownloadStarted: LiveData<Event<Boolean>> = GlobalServices.nativeDownloadManager.hasDownloadStarted.asLiveData()

    fun setStateLoad(url: String?)
    {
        // Null or blank URLs are dropped, leaving the current state unchanged.
        if (!url.isNullOrBlank())
        {
            // postValue lets callers off the main thread update state; if several posts land
            // before the main thread runs, observers see only the last.
            _state.postValue(SharedCookieState.Load(url))
        }
    }

    fun setStateSuccess(location: String?, title: String?)
    {
        _state.postValue(SharedCookieState.Success(location, title))
    }
}
