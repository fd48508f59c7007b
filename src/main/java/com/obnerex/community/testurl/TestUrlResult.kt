package com.obnerex.community.testurl

import java.net.URI

/**
 * The outcome of checking a site URL typed or picked in the site switcher.
 */
sealed class TestUrlResult {
    data class Success(val url: URI) : TestUrlResult()

    sealed class Error : TestUrlResult() {
        object Empty : Error()
        object Invalid : Error()
        data class RegexValidationUnsuccessful(val isSlashSSwitchChecked: Boolean) : Error()
        data class TestConnectionFailed(val url: URI, val result: TestConnectionResult.Error) : Error()
    }
}
