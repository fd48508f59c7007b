package com.obnerex.community.app

import android.content.Context
import android.content.Intent

/**
 * Runs [launchContextTask]'s block with whatever context can start activities at that moment.
 */
interface IntentLauncher {
    fun launchContextTask(block: IntentLauncherCallback.() -> Unit)
}

interface IntentLauncherCallback {
    val context: Context?

    fun startActivity(intent: Intent)
}
