package com.obnerex.community.app

import android.content.Context
import android.content.Intent

/**
 * Sends [action] as a broadcast that only this app's receivers get.
 */
fun Context.sendBroadcastWithPackage(action: String) {
    sendBroadcast(Intent(action).setPackage(packageName))
}
