package com.obnerex.community.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.navigation.NavFragmentManager
import com.obnerex.community.navigation.NavigationContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The main screen. Issue 9/10 brings the full activity (tabs, splash, UI loader); this one has only the members the
 * WebView tab, its client and the AILTN send call.
 */
open class CommunitiesWebviewActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    lateinit var logger: Logger

    lateinit var fragmentContainer: NavigationContainer

    val navigationPosition = NavFragmentManager()

    /**
     * The site's start page, for pages opened by reference.
     */
    val unauthenticatedStartPage: String
        get() = GlobalServices.facade.servers.firstOrNull()?.url.orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        if (!::logger.isInitialized) logger = GlobalServices.logger
        super.onCreate(savedInstanceState)
    }

    /**
     * The up button follows the WebView's history.
     */
    suspend fun updateVisitedHistory(view: WebView?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(view?.canGoBack() == true)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
