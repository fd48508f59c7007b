package com.obnerex.community.biometrics

import com.obnerex.community.activity.CommunitiesWebviewActivity

// Minimal for the main screen (issue 9): the lock check the container runs after the preload.
// Deciding to lock is issue 14's; nothing locks here.
class Biometrics {
    fun checkBiometricLock(activity: CommunitiesWebviewActivity) {
        activity.fragmentContainer.removeBiometrics()
    }
}
