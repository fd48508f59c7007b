/*
 * Validates a user-entered site address and checks that it answers. testUrl adds the https prefix,
 * rejects a bare scheme, parses the text as a URI and runs the slash-s validator. It then converts
 * the URI by its UrlType and the validator's current switch state, and passes the result to
 * testUrlConnection, which maps the connection outcome onto a TestUrlResult.
 */
package com.obnerex.community.activity

import com.meltafen.facade.extensions.isLWR
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.faultcheck.testConnection
import com.obnerex.community.marker.markDataLoadForThrowableError
import com.obnerex.community.testurl.TestConnectionResult
import com.obnerex.community.testurl.TestUrlResult
import com.obnerex.community.uri.SlashSValidator
import com.obnerex.community.uri.prependHttps
import java.net.URI
import com.obnerex.community.marker.MarkerSiteType

const val HTTPS_PREFIX = "https://"

internal fun testUrl(
    text: String,
    urlType: UrlType,
    slashSValidator: SlashSValidator
): TestUrlResult {
    val prefixedText = prependHttps(text)
    return if (!prefixedText.equalsHttps()) {
        try {
            val url = URI(prefixedText)
            val slashSValidationResult = slashSValidator.performValidation(url)
            // The error is rebuilt with the validator's switch flag; any other validation outcome
            // falls through to conversion and the connection test.
            if (slashSValidationResult is TestUrlResult.Error.RegexValidationUnsuccessful) {
                TestUrlResult.Error.RegexValidationUnsuccessful(slashSValidationResult.isSlashSSwitchChecked)
            } else {
                val isSlashSSwitchChecked = slashSValidator.isSlashSSwitchChecked.value
                val convertedUrl = urlType.convert(url, isSlashSSwitchChecked)
                testUrlConnection(convertedUrl)
            }
        } catch (e: Throwable) {
            GlobalServices.markerScope.markDataLoadForThrowableError(
                GlobalServices.userManager,
                e,
                MarkerSiteType.fromBoolean(GlobalServices.facade.isLWR())
            )
            TestUrlResult.Error.Invalid
        }
    } else TestUrlResult.Error.Empty
}

/**
 * Success keeps the tested URI, and a failure carries both the URI and the connection error.
 */
internal fun testUrlConnection(url: URI): TestUrlResult {
    return when (val result = url.testConnection()) {
        is TestConnectionResult.Success -> TestUrlResult.Success(url)
        is TestConnectionResult.Error -> TestUrlResult.Error.TestConnectionFailed(url, result)
    }
}

private fun String.equalsHttps() = equals(HTTPS_PREFIX, ignoreCase = true)
