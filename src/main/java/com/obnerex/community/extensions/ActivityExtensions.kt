/*
 * Sets the activity's requested screen orientation from a feature flag and an OrientationCompat
 * value, and forces portrait whenever the landscape flag is off.
 */
package com.obnerex.community.extensions

import android.app.Activity
import android.content.pm.ActivityInfo
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.service.AppServices
import com.obnerex.community.service.PlayPubServices
import com.salesforce.mysalesforce.facade.api.orientation.OrientationCompat

fun Activity.applyOrientation(orientation: OrientationCompat = PlayPubServices.facade.deviceOrientation.phone) {
    val landscapeModeEnabled =
        AppServices.featureFlags.getValue(FeatureFlagName.LANDSCAPE_MODE)

    val requested = when {
        // With the flag off, the orientation argument is ignored, so even a LANDSCAPE request
        // gives portrait.
        !landscapeModeEnabled -> {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        else -> {
            when (orientation) {
                OrientationCompat.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                OrientationCompat.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                // UNSPECIFIED lets the system pick the orientation, so both portrait and landscape
                // are allowed.
                OrientationCompat.LANDSCAPE_AND_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }
    requestedOrientation = requested
}
