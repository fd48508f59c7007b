/*
 * Starts the SDK's login activity for a CommunityUserManager. It can first clear the WebView
 * session cookies, then builds an intent to the SDK's login activity class with the login options
 * and an optional restart flag. It starts that intent from the given context, runs the onComplete
 * callback and logs. The cookie clearing is awaited, so it finishes before the login activity is
 * started.
 */
package com.obnerex.community.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.salesforce.androidsdk.app.SalesforceSDKManager

internal class CommunityUserManagerLogin(
    private val clearCookies: Boolean,
    private val communityUserManager: CommunityUserManager,
    private val context: Context,
    private val appRestartNecessary: Boolean,
    private val onComplete: () -> Unit
) {
    /**
     * Suspends only while the cookies are cleared; onComplete runs as soon as startActivity
     * returns, not when the login ends.
     */
    suspend operator fun invoke() {
        if (clearCookies) {
            communityUserManager.clearCookiesManager.clearSessionCookies()
        }
        val intentBundle = Bundle()
        val loginOptions = communityUserManager.sdkManager.loginOptions.asBundle()
        val intent = Intent(context, SalesforceSDKManager.getInstance().loginActivityClass)
        if (context is Activity) {
            // An activity context can start the login activity in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an activity, such as the application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        if (appRestartNecessary) {
            // Flags that an app restart is necessary.
            intent.putExtra(
                "com.obnerex.community.navigation.restartNecessary",
                true
            )
        }
        // The login options are copied in last, so a login-option key equal to the restart key
        // would replace it.
        intent.putExtras(loginOptions)
        intentBundle.putParcelable("intent", intent)
        context.startActivity(intent)
        // A throwing onComplete is caught and logged without its exception, so the started login
        // stands and the final log still runs.
        try {
            onComplete()
        } catch (err: Throwable) {
            communityUserManager.logger.e("onComplete extra failed for login")
        }
        communityUserManager.logger.i("The login activity should be starting.")
    }
}
