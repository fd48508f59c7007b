/*
 * Exposes a Nimbus plugin with one bound method that starts the Play in-app review flow. Each call
 * first stores a completion closure in the shared AppReviewServiceInstance singleton. It then
 * checks enablement and the per-version datastore, and reports every outcome through that
 * singleton: either failedAppReview, or successfulAppReview from the launcher's completion.
 * Because the closure is held in a singleton, a newer call replaces one that is still pending.
 */
package com.salesforce.nimbus.plugin.appreviewservice

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.salesforce.nimbus.BindablePlugin
import com.salesforce.nimbus.PluginMethodBinding
import com.salesforce.nimbus.SerializablePluginMethodBinding
import com.salesforce.nimbus.platform.EnablementCheckResult
import com.salesforce.nimbus.platform.NimbusLogLevel
import com.salesforce.nimbus.platform.NimbusLogger
import com.salesforce.nimbus.platform.NimbusLoggerUtils
import com.salesforce.nimbus.platform.NimbusNativeService
import com.salesforce.nimbus.platform.log
import com.salesforce.nimbus.platform.nimbusTaskEnded
import com.salesforce.nimbus.platform.nimbusTaskStarted
import com.salesforce.nimbus.platform.serviceIsEnabled

class AppReviewService(private val activity: Activity, override var loggerDelegate: NimbusLogger?) :
    BindablePlugin,
    NimbusNativeService,
    AppReviewServiceInterface {

    /**
     * Public vars assigned in init, so they can be replaced after construction with other
     * implementations.
     */
    var appReviewLauncher: AppReviewLauncher
    var appReviewDataStore: AppReviewDataStore

    init {
        // The review manager is built from the activity passed to the constructor, so it is
        // created once per plugin instance.
        val reviewManager = ReviewManagerFactory.create(activity)

        appReviewLauncher = AppReviewLauncherImpl(reviewManager)

        appReviewDataStore = AppReviewDataStoreImpl(activity.getDatastore())
    }

    override val pluginId: String = "AppReviewService"

    override val pluginVersion: String =
        NimbusLoggerUtils.getPluginVersion(activity, javaClass)

    /**
     * Lazy, so the binding list is built on first access.
     */
    override val boundMethods:
        List<PluginMethodBinding<Any>> by lazy {
            listOf(
                SerializablePluginMethodBinding(::requestAppReview)
            )
        }

    override val pluginName: String = "appReviewService"

    override var enablementCheck: (
        (
            contextData: Map<String, Any>,
            callback: (result: EnablementCheckResult) -> Unit
        ) -> Unit
    )? = null

    override var permissionCheck: (
        (
            permissions: Array<String>,
            message: String,
            callback: () -> Unit
        ) -> Unit
    )? = null

    override fun requestAppReview(
        options: AppReviewServiceOptions?,
        callback: (AppReviewServiceFailure?) -> Unit
    ) {
        // Marks the task started; the closure below ends it on every path, both failure and
        // success.
        nimbusTaskStarted(REQUEST_APP_REVIEW_TASK_NAME)

        // Must be set before any branch runs, because failedAppReview invokes it synchronously and
        // reading an unset lateinit throws UninitializedPropertyAccessException.
        AppReviewServiceInstance.requestAppReviewCallback = { serviceFailure ->
            if (serviceFailure != null) {
                // Prefers the localized message and falls back to the plain message when it is
                // null.
                this.log(
                    REQUEST_APP_REVIEW_TASK_NAME,
                    serviceFailure.localizedMessage ?: serviceFailure.message,
                    NimbusLogLevel.ERROR
                )
                nimbusTaskEnded(REQUEST_APP_REVIEW_TASK_NAME, null, serviceFailure)
            } else {
                this.log(
                    REQUEST_APP_REVIEW_TASK_NAME,
                    "Started app review flow. This may or may not show the review dialog based on certain criteria",
                    NimbusLogLevel.DEBUG
                )
                nimbusTaskEnded(REQUEST_APP_REVIEW_TASK_NAME, null, null)
            }
            callback(serviceFailure)
        }

        // The task name goes into the context map so the enablement check can tell which task is
        // asking.
        val serviceIsEnabledResult: EnablementCheckResult = serviceIsEnabled(
            mapOf(
                "PluginTaskName" to REQUEST_APP_REVIEW_TASK_NAME
            )
        )

        if (serviceIsEnabledResult.enabled) {
            // A null options object counts the same as false, so the prompt is requested; so is
            // it when this version was not asked yet.
            val shouldIgnoreIfAlreadyRequestedForCurrentVersion =
                options?.ignoreIfAlreadyRequestedForCurrentVersion == true &&
                    appReviewDataStore.shouldIgnoreIfAlreadyRequestedForCurrentVersion(
                        VersionUtil.getCurrentAppVersion(activity)
                    )
            if (shouldIgnoreIfAlreadyRequestedForCurrentVersion) {
                AppReviewServiceInstance.failedAppReview(
                    AppReviewServiceFailure(
                        "ALREADY_REQUESTED_FOR_CURRENT_APP_VERSION",
                        "Skipping requesting review as already requested for current version"
                    )
                )
            } else {
                // The completion lambda routes to successfulAppReview, which runs the stored
                // closure with null.
                appReviewLauncher.requestPrompt(this.activity) {
                    AppReviewServiceInstance.successfulAppReview()
                }
                // Stored right after requestPrompt returns, not inside its completion, so the
                // version is recorded whether or not the dialog appears.
                appReviewDataStore.rememberCurrentVersion(VersionUtil.getCurrentAppVersion(activity))
            }
        } else {
            // Falls back to a fixed message when the enablement result carries no error.
            AppReviewServiceInstance.failedAppReview(
                AppReviewServiceFailure(
                    "SERVICE_NOT_ENABLED",
                    serviceIsEnabledResult.error?.message ?: "Service is not enabled"
                )
            )
        }
    }

    companion object {
        /**
         * Shared by the task start and end calls, the log entries and the enablement context.
         */
        const val REQUEST_APP_REVIEW_TASK_NAME = "RequestAppReview"
    }
}
