package com.obnerex.community.biometrics

import android.app.Application

/**
 * The legacy biometric lock (issue 14 gives it its work): its activity observer, once the lock is
 * set up, hears every activity event while biometrics v2 is off.
 */
class Biometrics(private val application: Application) {
    var biometricLifecycleObserver: Application.ActivityLifecycleCallbacks? = null
}
