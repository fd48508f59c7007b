package com.obnerex.community.drawer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.obnerex.community.app.GlobalServices
import java.lang.ref.WeakReference

/**
 * Keeps the app's front activity, so work started outside a screen (an update prompt, a push
 * message) can start activities from it. With no activity resumed, the application context is used.
 */
class DrawerManager : Application.ActivityLifecycleCallbacks {

    private var front: WeakReference<Activity>? = null

    init {
        GlobalServices.application.registerActivityLifecycleCallbacks(this)
    }

    class ContextTask(val context: Context?)

    fun launchContextTask(block: ContextTask.() -> Unit) {
        ContextTask(front?.get() ?: GlobalServices.application).block()
    }

    override fun onActivityResumed(activity: Activity) {
        front = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (front?.get() === activity) front = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
