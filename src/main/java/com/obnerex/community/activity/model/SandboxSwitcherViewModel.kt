/*
 * Switch presses go into a conflated channel, and collectWhileResumed drains it. For each request
 * it takes the URL from the spinner (position 1 is the active site, anything else is the typed
 * text) and runs select off the main thread. It then publishes either the success flag or an error
 * message. select writes the switch state into the shared slash-s validator before testing. On
 * success it changes process-wide state: the SDK's selected login server and, when sites can be
 * changed, the active site.
 */
package com.obnerex.community.activity.model

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnerex.community.R
import com.obnerex.community.activity.UrlType
import com.obnerex.community.activity.testUrl
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.AppServices
import com.obnerex.community.testurl.TestUrlResult
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.config.LoginServerManager
import com.obnerex.community.sites.MutableSites
import com.obnerex.community.sites.Site
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

/**
 * The site switcher's state: the preset chosen in the spinner, the typed URL and the two switches.
 * A Switch press is tested while the screen is resumed; a site that passes becomes the login
 * server and [wasSelectSuccessful] turns true.
 */
class SandboxSwitcherViewModel : ViewModel() {

    /**
     * The order matters: collectWhileResumed treats index 1 as the current-site preset and index 0
     * as the custom URL.
     */
    val spinnerStringResLabels: LiveData<List<Int>> =
        MutableLiveData(listOf(R.string.sandbox_preset_custom, R.string.sandbox_preset_current_site))

    /**
     * Only the value 1 switches to the active site's URL; 0, null or any other value uses
     * customUrl.
     */
    val selectedPosition = MutableLiveData(0)
    val customUrl = MutableLiveData("")
    val containsSlashS = MutableLiveData(false)
    val isLwrSite = MutableLiveData(false)

    /** The message for the last failed test (a string id with its argument), or null. */
    val errorMessage = MutableLiveData<Pair<Int, String?>?>(null)

    private val _wasSelectSuccessful = MutableLiveData(false)
    val wasSelectSuccessful: LiveData<Boolean> get() = _wasSelectSuccessful

    /**
     * CONFLATED keeps at most one pending press, so taps during a running test add one more test,
     * not one per tap; trySend never suspends.
     */
    private val switchRequests = Channel<Unit>(Channel.CONFLATED)

    fun onSwitchClicked() {
        switchRequests.trySend(Unit)
    }

    /**
     * The channel is never closed here, so this loop returns only when the calling coroutine is
     * cancelled; the caller bounds it to the resumed state.
     */
    suspend fun collectWhileResumed(activity: ComponentActivity) {
        for (request in switchRequests) {
            val text = if (selectedPosition.value == 1) currentSiteUrl() else customUrl.value.orEmpty()
            // The test can include a connection check (TestConnectionFailed), so it runs on IO;
            // the results below are set back on the caller's context.
            val result = withContext(Dispatchers.IO) { select(text) }
            if (result is TestUrlResult.Success) {
                errorMessage.value = null
                _wasSelectSuccessful.value = true
            } else {
                // A failure leaves wasSelectSuccessful unchanged and only replaces the message.
                errorMessage.value = messageFor(result as TestUrlResult.Error)
            }
        }
    }

    /** Tests the URL with the switches' state; a site that passes is saved as the login server. */
    internal fun select(text: String): TestUrlResult {
        val validator = GlobalServices.slashSValidator
        // Must precede testUrl, which is handed this validator; being shared, the validator keeps
        // the last tested switch state afterwards.
        validator.isSlashSSwitchChecked.value = containsSlashS.value == true
        val urlType = if (isLwrSite.value == true) UrlType.LWR else UrlType.AURA
        val result = testUrl(text, urlType, validator)
        if (result is TestUrlResult.Success) {
            val url = result.url.toString()
            // The tested URL serves as both the server's name and its URL.
            SalesforceSDKManager.getInstance().loginServerManager.selectedLoginServer =
                LoginServerManager.LoginServer(url, url)
            (AppServices.sites as? MutableSites)?.setActive(
                Site(url, if (urlType == UrlType.LWR) Site.CommunityType.LWR else Site.CommunityType.Aura)
            )
        }
        return result
    }

    /**
     * Any exception while reading the active site gives an empty URL, which is then tested like
     * empty typed text.
     */
    private fun currentSiteUrl(): String =
        runCatching { AppServices.sites.active.value.url }.getOrDefault("")

    companion object {
        // Only a connection failure carries an argument, the URL that failed; the slash-s message
        // depends on which switch state the regex was checked against.
        fun messageFor(error: TestUrlResult.Error): Pair<Int, String?> = when (error) {
            TestUrlResult.Error.Empty -> R.string.sandbox_error_empty to null
            TestUrlResult.Error.Invalid -> R.string.sandbox_error_invalid to null
            is TestUrlResult.Error.RegexValidationUnsuccessful ->
                (if (error.isSlashSSwitchChecked) com.obnerex.community.urltextinputlayout.R.string.slashS_absent_text
                else com.obnerex.community.urltextinputlayout.R.string.slashS_present_text) to null
            is TestUrlResult.Error.TestConnectionFailed -> R.string.sandbox_error_connection to error.url.toString()
        }
    }
}
