/*
 * Implements Logger by forwarding each message to SalesforceSDKLogger under one tag, with every
 * write launched as a coroutine in InstrumentationScope rather than run inline. Messages are
 * prefixed with the getStackTrace result and a colon. The w and e exception variants append the
 * throwable's printed stack trace after it passes through redactor. The e variants also leave a
 * manual Bugsnag breadcrumb, but only once Bugsnag has been started.
 */
package com.obnerex.community.logging

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag
import com.obnerex.community.data.Logger
import com.obnerex.community.scopes.InstrumentationScope
import com.obnerex.community.sfdcid.Redactor
import com.salesforce.androidsdk.analytics.logger.SalesforceLogger
import com.salesforce.androidsdk.util.SalesforceSDKLogger
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommunityLogger @Inject constructor(
    /**
     * VisibleForTesting
     */
    internal val redactor: Redactor
) : Logger {

    init {
        // Runs when the instance is built and sets the threshold for the whole SDK logger, so it
        // affects every caller of SalesforceSDKLogger, not just this class.
        SalesforceSDKLogger.setLogLevel(SalesforceLogger.Level.INFO)
    }

    override fun i(message: String) {
        logWithStackTrace({ stackTrace, msg -> SalesforceSDKLogger.i(TAG, "$stackTrace: $msg") }, message)
    }

    override fun i(message: String, exception: Throwable) {
        // todo redact sfdc id
        InstrumentationScope.launch {
            // Unlike the w and e variants, this passes the throwable to the SDK logger directly
            // instead of going through redactException.
            SalesforceSDKLogger.i(TAG, getStackTrace() + ": " + message, exception)
        }
    }

    override fun w(message: String) {
        logWithStackTrace({ stackTrace, msg -> SalesforceSDKLogger.w(TAG, "$stackTrace: $msg") }, message)
    }

    override fun w(message: String, exception: Throwable) {
        logException({ stackTrace, msg -> SalesforceSDKLogger.w(TAG, "$stackTrace: $msg") }, message, exception)
    }

    override fun e(message: String) {
        logWithStackTrace({ stackTrace, msg -> SalesforceSDKLogger.e(TAG, "$stackTrace: $msg") }, message)

        // Until Bugsnag is started, errors go only to the SDK log.
        if (Bugsnag.isStarted()) {
            Bugsnag.leaveBreadcrumb("Error", mapOf("message" to message), BreadcrumbType.MANUAL)
        }
    }

    override fun e(message: String, exception: Throwable) {
        logException({ stackTrace, msg -> SalesforceSDKLogger.e(TAG, "$stackTrace: $msg") }, message, exception)

        if (Bugsnag.isStarted()) {
            // exception.message can be null, in which case the breadcrumb map holds a null value
            // under the exception key.
            Bugsnag.leaveBreadcrumb("Error", mapOf("message" to message, "exception" to exception.message), BreadcrumbType.MANUAL)
        }
    }

    private fun logWithStackTrace(logFunc: (String, String) -> Unit, message: String) {
        InstrumentationScope.launch {
            logFunc(getStackTrace(), message)
        }
    }

    private fun logException(
        logFunc: (String, String) -> Unit,
        message: String,
        exception: Throwable
    ) {
        // todo redact sfdc id
        InstrumentationScope.launch {
            logFunc(getStackTrace(), message + '\n' + redactException(exception))
        }
    }

    /**
     * VisibleForTesting
     */
    internal fun getStackTrace(): String {
        return ""
    }

    /**
     * VisibleForTesting
     */
    internal fun redactException(exception: Throwable): String {
        // Prints the whole trace, including any cause chain, into an in-memory buffer so that the
        // text can be redacted before it reaches the log.
        val os = ByteArrayOutputStream()
        exception.printStackTrace(PrintStream(os))
        val stackTrace = os.toString()

        return redactor.redactAll(stackTrace)
    }

    companion object {
        private const val TAG = "CommunityApp"
    }
}
