package com.obnerex.community.uri

import android.app.Application
import com.obnerex.community.testurl.TestUrlResult
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The "/s" rule of the site switcher: a URL whose path ends in "/s" (an Aura site's pages) must
 * come with the "/s" switch on, and one without it with the switch off.
 */
class SlashSValidator(private val application: Application) {

    val isSlashSSwitchChecked = MutableStateFlow(false)

    fun performValidation(url: URI): TestUrlResult {
        val hasSlashS = SLASH_S_PATH.matches(url.path ?: "")
        return if (hasSlashS == isSlashSSwitchChecked.value) {
            TestUrlResult.Success(url)
        } else {
            TestUrlResult.Error.RegexValidationUnsuccessful(isSlashSSwitchChecked.value)
        }
    }

    private companion object {
        val SLASH_S_PATH = Regex("(.*/)?s/?")
    }
}
