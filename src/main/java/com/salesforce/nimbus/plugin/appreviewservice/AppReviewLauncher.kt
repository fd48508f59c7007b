package com.salesforce.nimbus.plugin.appreviewservice

import android.app.Activity
import android.content.pm.PackageManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager

/**
 * Starts the store's in-app review flow; [onComplete] runs once the flow is over, whether or not
 * the store showed the prompt.
 */
interface AppReviewLauncher {
    fun requestPrompt(activity: Activity, onComplete: () -> Unit)
}

/**
 * Uses [reviewManager] where the Play Store is installed; without a store, Play's fake manager
 * plays the flow through.
 */
class AppReviewLauncherImpl(private val reviewManager: ReviewManager) : AppReviewLauncher {
    override fun requestPrompt(activity: Activity, onComplete: () -> Unit) {
        val manager = if (hasPlayStore(activity)) reviewManager else FakeReviewManager(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener { onComplete() }
            } else {
                onComplete()
            }
        }
    }

    private fun hasPlayStore(activity: Activity): Boolean = try {
        activity.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        private const val PLAY_STORE_PACKAGE = "com.android.vending"
    }
}
