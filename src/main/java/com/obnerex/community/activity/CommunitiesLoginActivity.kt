/*
 * Runs the community login screen on top of the SDK's OAuth login activity, adding a custom web
 * view helper, analytics markers, biometrics v2 handling and a developer-actions button. From
 * construction, a main-thread coroutine turns every error state that LoginErrorManager emits into
 * a NativeLoginError marker. The custom web view client feeds each navigated URL to that manager,
 * and loadingLoginPage resets it when a login page starts loading. On finish with an account, it
 * waits for auth cookies to sync, starts the main activity and records markers. onDestroy cancels
 * the coroutine scope and may start the main activity if the launching intent asked for a restart.
 * Permission and file chooser results reach the web chrome client through the stored helper, and
 * every MarkerScope call forwards to the shared global marker scope.
 */
package com.obnerex.community.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meltafen.facade.extensions.isLWR
import com.meltafen.facade.extensions.isPlayground
import com.obnerex.community.R
import com.obnerex.community.activity.login.LoginErrorManager
import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.activity.model.LoginViewModel
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuFragment
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuItem
import com.obnerex.community.activity.ui.bottomdrawer.ListedMenuItems
import com.obnerex.community.activity.ui.setVisibility
import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.sendBroadcastWithPackage
import com.obnerex.community.biometricsv2.BiometricsV2DialogHandler
import com.obnerex.community.biometricsv2.BiometricsV2DialogHandlerProvider
import com.obnerex.community.biometricsv2.CommunitiesBiometricsService
import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.javascript.JavascriptEvaluator
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerManager
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.MarkerType
import com.obnerex.community.marker.StartMode
import com.obnerex.community.marker.extensions.setEventAttributes
import com.obnerex.community.marker.extensions.setHybridAuthCookiesMarker
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.permissions.CameraPermission
import com.obnerex.community.sdk.CurrentCommunityUrlManager
import com.obnerex.community.sdk.toMenuItemsWithIcons
import com.obnerex.community.service.AppServices
import com.obnerex.community.update.DialogData
import com.obnerex.community.utils.AppUtils
import com.obnerex.community.webview.CommunityAuthWebChromeClient
import com.obnerex.community.webview.FileChooserManager
import com.obnerex.community.webview.OverrideLoginUrlLoadingManager
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.auth.OAuth2
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.ui.OAuthWebviewHelper
import com.salesforce.nimbus.bridge.webview.bridge
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import com.obnerex.community.l10n.R as L10nR
import com.salesforce.androidsdk.R as SdkR

@AndroidEntryPoint
class CommunitiesLoginActivity :
    Hilt_CommunitiesLoginActivity(GlobalServices.application), CoroutineScope,
    MarkerScope<GlobalMarker> {

    /**
     * Main-dispatcher scope behind this activity's CoroutineScope, so every launch here runs on
     * the UI thread; onDestroy cancels it, which stops the error collector and any pending marker
     * or feature-flag work.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The same global marker scope that every MarkerScope override below forwards to, so markers
     * from this screen go to the app-wide marker manager.
     */
    private val markerScope = GlobalServices.markerScope
    override val markerManager: MarkerManager<GlobalMarker>
        get() = markerScope.markerManager
    override val markerType: MarkerType
        get() = markerScope.markerType

    @Inject
    lateinit var logger: Logger

    /**
     * Built at construction with the community URL current at that moment; a later change to the
     * current URL does not reach this instance.
     */
    private val loginErrorManager = LoginErrorManager(CurrentCommunityUrlManager.currentCommunityUrl)

    private val overrideLoginUrlLoadingManager by lazy {
        OverrideLoginUrlLoadingManager(this)
    }

    /**
     * Created on first access, which must come after logger has been injected, or reading the
     * lateinit logger throws.
     */
    internal val customTabsManager by lazy {
        CustomTabsManager(this, logger, GlobalServices.markerScope)
    }

    private var rootView: RelativeLayout? = null
    /**
     * Assigned only inside addFloatingButton when developer support is on; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var fab: FloatingActionButton
    private var communityOAuthWebviewHelper: CommunityOAuthWebviewHelper? = null
    internal var webView: WebView? = null
    internal val viewModel: LoginViewModel by viewModels {
        LoginViewModel.factory
    }
    /**
     * May be null; each use goes through a safe call, so plugin binding, the owner check and
     * failed-count resets are skipped when it is.
     */
    internal val communitiesBiometricsService: CommunitiesBiometricsService? by lazy {
        CommunitiesBiometricsService.getInstance(this)
    }
    internal val biometricsV2DialogHandler: BiometricsV2DialogHandler by lazy {
        BiometricsV2DialogHandlerProvider.getInstance(
            this,
            communitiesBiometricsService
        )
    }

    /**
     * Set once finish has started the main activity, so onDestroy does not start it a second time.
     */
    private var hasMainActivityStarted: Boolean = false

    /**
     * Runs during construction, before onCreate: the collector is launched on the main scope and
     * marks each emitted error state until onDestroy cancels the scope.
     */
    init {
        launch {
            loginErrorManager.onError().collect {
                markError(GlobalMarker.NativeLoginError, LoginErrorEventBlock(it))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These lookups depend on the content view being in place after super.onCreate; both
        // results are nullable, and later code handles null.
        rootView = findViewById(SdkR.id.sf__auth_container_phone)
        webView = findViewById(SdkR.id.sf__oauth_webview)

        // Registers the biometrics service as a Nimbus bridge plugin on the login web view; the
        // script that exposes plugins to pages is injected per page in
        // CommunityAuthWebViewClient.onPageStarted.
        webView?.bridge {
            communitiesBiometricsService?.let {
                bind(it)
            }
            logger.i("Bind biometrics plugin successful")
        }

        // Hidden first; handleActionBar may show it again, depending on playground mode or a
        // feature flag.
        supportActionBar?.hide()
        handleActionBar()
        // Ends the cold-start marker with redirectedToLogin=true when the app launch landed on
        // this screen; a null isLoggedIn value fails the check and leaves the marker running.
        if (GlobalServices.markerScope.isStarted(GlobalMarker.AppColdStart) &&
            GlobalServices.userManager.isLoggedIn.value == false
        ) {
            launch {
                GlobalServices.markerScope.end(GlobalMarker.AppColdStart, {
                    setAttributes("redirectedToLogin" to true)
                })
            }
        }
        launch {
            // For users enrolled in biometrics v2, a failed device-owner check shows the failure
            // dialog when the service says it should, and the failed-attempt count is reset before
            // the dialog is built.
            if (viewModel.isEnrolledInBiometricsV2()) {
                communitiesBiometricsService?.checkUserIsDeviceOwner(null) { userDeviceOwnerStatus, _ ->
                    if (!userDeviceOwnerStatus && communitiesBiometricsService?.shouldShowFailedDialog() == true) {
                        communitiesBiometricsService?.resetFailedAttemptCount()

                        val dialogTitle =
                            getString(L10nR.string.biometrics_v2_failed_auth_title)
                        val dialogDescription =
                            getString(L10nR.string.biometrics_v2_failed_auth_description)
                        val tryAgain =
                            getString(L10nR.string.biometrics_v2_failed_auth_try_again)
                        val cancel =
                            getString(L10nR.string.biometrics_v2_cancel)
                        // The passcode button label is passed only when the service allows a
                        // fallback; otherwise DialogData receives null for it.
                        val passcode = if (communitiesBiometricsService?.useFallback() == true) {
                            getString(L10nR.string.biometrics_v2_failed_auth_use_passcode)
                        } else null

                        val dialogData = DialogData(
                            dialogTitle,
                            dialogDescription,
                            tryAgain,
                            cancel,
                            passcode
                        )
                        biometricsV2DialogHandler.showBiometricsFailedDialog(
                            dialogData
                        )
                    }
                }
            }
        }
        // Failures while inflating or placing the developer button are logged and swallowed, so
        // the login screen still opens.
        try {
            addFloatingButton()
        } catch (exception: IllegalStateException) {
            logger.e("exception while adding fab button", exception)
        } catch (exception: Resources.NotFoundException) {
            logger.e("exception while adding fab button", exception)
        }
    }

    /**
     * Adds the developer-actions button at the bottom right of the auth container, only when dev
     * support is enabled. It returns true only if the button ends up as a child of rootView. It
     * returns false when dev support is off or rootView is null, and in the null case fab has
     * still been assigned.
     */
    fun addFloatingButton(): Boolean {
        var isSuccess = false
        if (GlobalServices.lazyDevActionManager.value.isDevSupportEnabled) {
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            // Margins are left, top, right, bottom: the right margin comes from the
            // nativeNav_disabled dimension and the bottom margin from the nativeNav_enabled one.
            layoutParams.setMargins(
                0,
                0,
                this.resources.getDimension(R.dimen.fab_bottom_margin_nativeNav_disabled).toInt(),
                this.resources.getDimension(R.dimen.fab_bottom_margin_nativeNav_enabled)
                    .toInt()
            )

            val layoutView =
                LayoutInflater.from(this).inflate(R.layout.fab_button, null)
            fab = layoutView.findViewById(R.id.community_fab)
            fab.layoutParams = layoutParams
            rootView?.addView(fab)
            registerOnTapListenerForFab(fab)
            rootView?.indexOfChild(fab)?.let {
                isSuccess = it != -1
            }
        }
        return isSuccess
    }

    fun registerOnTapListenerForFab(fab: FloatingActionButton) {
        fab.setOnClickListener {
            // showMenuOptions suspends, so the tap starts a coroutine in the global scope instead
            // of running inline.
            GlobalServices.globalLaunch {
                showMenuOptions(
                    fab
                )
            }
        }
    }

    /**
     * Collects the dev action manager's actions for this activity and turns them into drawer items
     * with icons. It returns false and shows nothing when there are none; otherwise it shows the
     * bottom drawer, whose callback hides the button, and returns true.
     */
    suspend fun showMenuOptions(fab: FloatingActionButton): Boolean {
        val devActionsMap = LinkedHashMap<String, SalesforceSDKManager.DevActionHandler>()
        val devActions =
            GlobalServices.lazyDevActionManager.value.getDevActions(
                this,
                devActionsMap
            )
        val menuItems: List<BottomDrawerMenuItem> = devActions.toMenuItemsWithIcons(this)

        if (menuItems.isEmpty()) {
            return false
        }

        BottomDrawerMenuFragment.getInstance(ListedMenuItems(menuItems)) {
            setVisibility(fab, false)
        }.show(
            supportFragmentManager,
            BottomDrawerMenuFragment::class.simpleName
        )

        return true
    }

    private fun finishActivity() {
        logger.i("Backing out of the login activity. This will finish it.")
        finish()
    }

    private fun showActionBarWithBackButton() {
        supportActionBar?.let {
            it.show()
            it.setHomeButtonEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * The default is read from the facade on each call. In playground mode the bar follows
     * shouldShowLoginBar for as long as this activity lives. Otherwise it is shown only when the
     * guest-experience back-button flag is on, and it stays hidden from onCreate when the flag is
     * off.
     */
    fun handleActionBar(isPlayground: Boolean = isPlayground(GlobalServices.facade)) {
        if (isPlayground) {
            viewModel.shouldShowLoginBar.observe(this) {
                if (it) {
                    // Playground mode: show the bar with a back button
                    showActionBarWithBackButton()
                } else {
                    // Playground mode: hide the bar
                    supportActionBar?.hide()
                }
            }
        } else {
            // Show the back button when the guest experience flag is on
            launch {
                // The flag is read inside the coroutine, so the bar appears only after the lookup
                // finishes.
                if (AppServices.featureFlags.getValue(FeatureFlagName.GUEST_EXPERIENCE_BACK_BUTTON)) {
                    withContext(Dispatchers.Main) {
                        showActionBarWithBackButton()
                    }
                }
            }
        }
    }

    /**
     * The theme is applied before inflation so the layout is built with the login style.
     */
    override fun setContentView(layoutResID: Int) {
        setTheme(R.style.CommunityLoginActivity)
        super.setContentView(layoutResID)
    }

    /**
     * Ignores resid: every setTheme call on this activity applies CommunityLoginActivity.
     */
    override fun setTheme(resid: Int) {
        super.setTheme(R.style.CommunityLoginActivity)
    }

    companion object {
        /**
         * Intent extra read in onDestroy: when true and finish never started the main activity,
         * onDestroy starts it.
         */
        const val RESTART_REQUIRED_IF_CANCELED =
            "com.obnerex.community.navigation.restartNecessary"
        /**
         * Values reported as the oauthType attribute of the LoginOAuth marker.
         */
        const val WEBSERVER_FLOW = "WebServerFlow"
        const val USERAGENT_FLOW = "UserAgentFlow"
    }

    /**
     * Resets the error manager before logging, then records the URL as a NativeLoginLoadingUrl
     * marker on the main scope.
     */
    override fun loadingLoginPage(loginUrl: String) {
        loginErrorManager.onReset()
        logger.i("The login page has started to load: $loginUrl")
        launch {
            mark(
                GlobalMarker.NativeLoginLoadingUrl,
                { setAttributes("loginUrl" to loginUrl) }
            )
        }
    }

    /**
     * With no account, records a NativeLoginAuthenticated error, and the reason becomes
     * NoUserAccount. With an account, it marks success, waits for cookie sync, records the hybrid
     * cookie marker and starts the main activity. Both paths then report LoginOAuth, reset the
     * biometrics failed-attempt count and call the superclass finish.
     */
    override fun finish(userAccount: UserAccount?) {
        if (null == userAccount) {
            logger.e("OAuth failed because no user is logged in. The login activity will be finished.")
        } else {
            logger.i(
                "OAuth succeeded and a user is logged in: ${userAccount.userId}. The login activity will be finished."
            )
        }

        val errorReason = if (null == userAccount) {
            val errorStr = "OAuth failed because no user is logged in"
            markError(GlobalMarker.NativeLoginAuthenticated, {
                setEventAttributes(
                    buildErrorEvent(
                        GlobalServices.userManager,
                        errorMessage = errorStr
                    )
                )
            })
            "NoUserAccount"
        } else {
            mark(
                GlobalMarker.NativeLoginAuthenticated,
                { setAttributes("userId" to userAccount.userId) }
            )
            // runBlocking holds the calling thread until syncAuthCookies returns, so the cookie
            // marker and the main-activity start below happen only after the sync.
            runBlocking {
                syncAuthCookies(userAccount)
            }
            GlobalServices.markerScope.setHybridAuthCookiesMarker(userAccount)
            with(GlobalServices) {
                startMainActivity(comingFromLoginActivity = true)
            }
            hasMainActivityStarted = true

            ""
        }

        markLoginOAuth(
            userAccount,
            isLWR(GlobalServices.facade),
            GlobalServices.sdkManager().shouldUseWebServerAuthentication(),
            errorReason
        )

        communitiesBiometricsService?.resetFailedAttemptCount()

        super.finish(userAccount)
    }

    /**
     * Reports the LoginOAuth marker; an empty error means success and leaves out errorReason.
     * Example: an LWR site, the web-server flow, a null account and error NoUserAccount give
     * communityType CLWR, isUserLoggedIn "false", errorReason NoUserAccount, oauthType
     * WebServerFlow, plus orientation.
     */
    private fun markLoginOAuth(
        userAccount: UserAccount?,
        isLwr: Boolean,
        usesWebserver: Boolean,
        error: String
    ) {
        val lwrStr = if (isLwr) "CLWR" else "AURA"
        val oauthType = if (usesWebserver) WEBSERVER_FLOW else USERAGENT_FLOW

        if (error.isNotEmpty()) {
            mark(
                GlobalMarker.LoginOAuth,
                {
                    setAttributes(
                        "communityType" to lwrStr,
                        "isUserLoggedIn" to (userAccount != null).toString(),
                        "errorReason" to error,
                        "oauthType" to oauthType,
                        "orientation" to AppUtils.getOrientationType()
                    )
                }
            )
        } else {
            mark(
                GlobalMarker.LoginOAuth,
                {
                    setAttributes(
                        "communityType" to lwrStr,
                        "isUserLoggedIn" to (userAccount != null).toString(),
                        "oauthType" to oauthType,
                        "orientation" to AppUtils.getOrientationType()
                    )
                }
            )
        }
    }

    /**
     * Cancels the scope first, so the error collector and pending launches stop before teardown.
     * If the launching intent asked for a restart and login never started the main activity, for
     * example after backing out, the main activity is started here.
     */
    override fun onDestroy() {
        cancel()
        val isRestartNecessary = intent.getBooleanExtra(RESTART_REQUIRED_IF_CANCELED, false)
        if (isRestartNecessary && !hasMainActivityStarted) {
            with(GlobalServices) { startMainActivity(comingFromLoginActivity = true) }
        }
        super.onDestroy()
    }

    /**
     * While biometrics v2 is enabled, every key press is consumed and ignored, back included.
     * Otherwise back walks the web view history or closes the screen, and other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true
        } else {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                handleWebViewHistoryIfPresent()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * Handles the home button of the support action bar by going back in the web view history
     * and consumes it. Other items are handled by the super class.
     *
     * @param item The menu item that was selected.
     * @return true if the item was consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false

        if (item.itemId == android.R.id.home) {
            handleWebViewHistoryIfPresent()
            handled = true
        } else {

            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Returns true when the web view went back one page. It returns false after finishing the
     * activity, which happens when there is no history or no web view.
     */
    fun handleWebViewHistoryIfPresent(): Boolean {
        return webView?.run {
            if (canGoBack()) {
                goBack()
                true
            } else {
                finishActivity()
                false
            }
        } ?: run {
            finishActivity()
            false
        }
    }

    /**
     * Only the file chooser permission code is routed to the helper's chrome client; if no helper
     * has been created yet, that result is dropped.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == FileChooserManager.PERMISSION_REQUEST_CODE) {
            communityOAuthWebviewHelper?.handlePermissionsResult(requestCode, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Creates the community helper, turns on cookie clearing and keeps a reference so permission
     * and activity results can reach its chrome client.
     */
    override fun getOAuthWebviewHelper(
        callback: OAuthWebviewHelper.OAuthWebviewHelperEvents,
        loginOptions: ClientManager.LoginOptions,
        webView: WebView,
        savedInstanceState: Bundle?
    ): OAuthWebviewHelper {
        val helper = CommunityOAuthWebviewHelper(
            callback,
            loginOptions,
            webView,
            savedInstanceState
        )
        helper.allowClearCookies = true
        communityOAuthWebviewHelper = helper
        return helper
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FileChooserManager.FILE_CHOOSER_REQUEST_CODE) {
            communityOAuthWebviewHelper?.onImageFileSelected(resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * OAuth helper that adds file chooser support to the login web view, gates cookie clearing,
     * and installs a web view client that tracks URLs for errors and may intercept navigation.
     */
    inner class CommunityOAuthWebviewHelper(
        callback: OAuthWebviewHelper.OAuthWebviewHelperEvents,
        options: ClientManager.LoginOptions,
        webView: WebView,
        savedInstanceState: Bundle?
    ) : OAuthWebviewHelper(
        this@CommunitiesLoginActivity,
        callback,
        options,
        webView,
        savedInstanceState
    ) {
        /**
         * Off by default, which makes clearCookies do nothing; getOAuthWebviewHelper switches it
         * on right after construction.
         */
        var allowClearCookies = false
        private var communityAuthWebChromeClient: CommunityAuthWebChromeClient? = null

        override fun clearCookies() {
            if (allowClearCookies) {
                super.clearCookies()
            }
        }

        /**
         * Builds a chrome client whose file chooser uses the sanitized app name, a new
         * CameraPermission and the global prominent disclosure manager, and stores it so
         * handlePermissionsResult and onImageFileSelected can reach it.
         */
        override fun makeWebChromeClient(): WebChromeClient {
            val appName = getString(R.string.sanitized_app_name)
            val communitiesCameraPermissionSession = CameraPermission(null)
            val prominentDisclosureManager = GlobalServices.prominentDisclosureManager
            val fileChooserManager = object : FileChooserManager(
                this@CommunitiesLoginActivity,
                appName,
                communitiesCameraPermissionSession,
                prominentDisclosureManager
            ) {}
            communityAuthWebChromeClient = CommunityAuthWebChromeClient(fileChooserManager)
            return communityAuthWebChromeClient!!
        }

        override fun makeWebViewClient(): AuthWebViewClient {
            return CommunityAuthWebViewClient()
        }

        override fun onAuthFlowComplete(tr: OAuth2.TokenEndpointResponse?, nativeLogin: Boolean) {
            logger.i("The OAuth flow is complete. The user has either pressed the \"accept\" button or returned from browser authentication.")
            super.onAuthFlowComplete(tr, nativeLogin)
            // Sent only after the superclass has handled the token response.
            sendBroadcastWithPackage("com.obnerex.community.navigation.alltabs")
        }

        fun handlePermissionsResult(requestCode: Int, grantResults: IntArray) {
            communityAuthWebChromeClient?.handlePermissionsResult(requestCode, grantResults)
        }

        fun onImageFileSelected(resultCode: Int, intent: Intent?) {
            communityAuthWebChromeClient?.onImageFileSelected(resultCode, intent)
        }

        /**
         * Web view client that passes each navigated URL to loginErrorManager, lets
         * overrideLoginUrlLoadingManager take over selected URLs, and injects the Nimbus script
         * when biometrics v2 is enabled.
         */
        private inner class CommunityAuthWebViewClient : AuthWebViewClient() {
            /**
             * Reads nimbus.js through JavascriptEvaluator and evaluates it in the page; a null or
             * empty evaluation result is logged as an error, and a non-empty result is logged as
             * success.
             */
            private fun injectNimbusScript(view: WebView) {
                val script = JavascriptEvaluator.getJavascriptAsString(view, File("nimbus.js"))
                view.evaluateJavascript(script) { message ->
                    if (message == null || message.isEmpty()) {
                        logger.e("Error reading nimbus script, nimbus plugins will not work on login view: $message")
                    } else {
                        logger.i("Successfully read nimbus source")
                    }
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Empty URLs skip error tracking and the override check and go straight to default
                // handling. For other URLs the error manager sees the URL first, and returning
                // true keeps the web view from loading it.
                val url = request.url.toString()
                return if (url.isEmpty()) {
                    super.shouldOverrideUrlLoading(view, request)
                } else {
                    loginErrorManager.onLoadUrl(url)

                    if (overrideLoginUrlLoadingManager.shouldOverrideUrlLoading(url)) {
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                loginErrorManager.onLoadUrl(url)
                return if (overrideLoginUrlLoadingManager.shouldOverrideUrlLoading(url)) {
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                }
            }
            /**
             * Injects on each page start because a navigation replaces the previous document and
             * the scripts it had run, so each new page needs the bridge script again.
             */
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                view?.let {
                    if (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
                        injectNimbusScript(it)
                    }
                }
            }

        }
    }

    /**
     * This and each MarkerScope operation below forward their arguments unchanged to the global
     * scope held in markerScope.
     */
    override fun start(marker: GlobalMarker, offset: Long, mode: StartMode, block: (InstrumentationEventBuilder.() -> Unit)?) {
        markerScope.start(marker, offset, mode, block)
    }

    override fun mark(marker: GlobalMarker, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.mark(marker, block, onComplete)
    }

    override fun markWarn(marker: GlobalMarker, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.markWarn(marker, block, onComplete)
    }

    override fun markError(marker: GlobalMarker, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.markError(marker, block, onComplete)
    }

    override fun mark(marker: GlobalMarker, isSuccess: Boolean, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.mark(marker, isSuccess, block, onComplete)
    }

    override fun end(marker: GlobalMarker, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.end(marker, block, onComplete)
    }

    override fun endWarn(marker: GlobalMarker, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.endWarn(marker, block, onComplete)
    }

    override fun endError(marker: GlobalMarker, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.endError(marker, block, onComplete)
    }

    override fun tryEnd(marker: GlobalMarker, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerScope.tryEnd(marker, block, onComplete)
    }

    override fun isStarted(marker: GlobalMarker) = markerScope.isStarted(marker)

}
