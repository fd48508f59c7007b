// Stand-in for the web-bridge core's native-service contract (com.salesforce.nimbus.platform),
// written from the app's plug-ins: enablement and permission checks, a logger delegate, task
// logging and the failure type a plug-in returns to the page.
package com.salesforce.nimbus.platform

import android.content.Context

enum class NimbusLogLevel { DEBUG, INFO, WARN, ERROR }

interface NimbusLogger {
    fun log(level: NimbusLogLevel, tag: String, message: String)
}

data class EnablementCheckResult(val enabled: Boolean, val error: Throwable? = null)

/**
 * A failure a plug-in hands back to the page: a code and a message.
 */
open class NimbusPluginFailure(open var code: String, override var message: String) : Throwable(message) {
    constructor() : this("", "")
}

interface NimbusNativeService {
    val pluginId: String
    val pluginVersion: String
    var loggerDelegate: NimbusLogger?
    var enablementCheck: ((contextData: Map<String, Any>, callback: (result: EnablementCheckResult) -> Unit) -> Unit)?
    var permissionCheck: ((permissions: Array<String>, message: String, callback: () -> Unit) -> Unit)?
}

fun NimbusNativeService.log(taskName: String, message: String?, level: NimbusLogLevel) {
    loggerDelegate?.log(level, pluginId, "$taskName: $message")
}

fun NimbusNativeService.nimbusTaskStarted(taskName: String) {
    log(taskName, "started", NimbusLogLevel.DEBUG)
}

fun NimbusNativeService.nimbusTaskEnded(taskName: String, data: Any?, failure: NimbusPluginFailure?) {
    if (failure == null) {
        log(taskName, "ended" + (data?.let { " with $it" } ?: ""), NimbusLogLevel.DEBUG)
    } else {
        log(taskName, "failed ${failure.code}: ${failure.message}", NimbusLogLevel.ERROR)
    }
}

/**
 * Without an enablement check the service is enabled; with one, its answer decides (a check that
 * does not answer leaves the service disabled).
 */
fun NimbusNativeService.serviceIsEnabled(contextData: Map<String, Any>): EnablementCheckResult {
    val check = enablementCheck ?: return EnablementCheckResult(true)
    var result = EnablementCheckResult(false, IllegalStateException("Enablement check gave no answer"))
    check(contextData) { result = it }
    return result
}

object NimbusLoggerUtils {
    /**
     * The plug-in's version: its package's implementation version, else the app's version name.
     */
    fun getPluginVersion(context: Context, pluginClass: Class<*>): String =
        pluginClass.`package`?.implementationVersion
            ?: context.packageManager.getPackageInfo(context.packageName, 0).versionName
            ?: "unknown"
}
