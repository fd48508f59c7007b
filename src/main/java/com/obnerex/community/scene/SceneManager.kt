package com.obnerex.community.scene

import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.obnerex.community.R

/**
 * One screen of a scene-based activity, drawn into the activity's scene root.
 */
interface SceneDelegate {
    fun createView(inflater: LayoutInflater, sceneRoot: ViewGroup, sceneManager: SceneManager): View
}

/**
 * Shows the activity's scenes one at a time in its `sceneRoot`, the first one once the activity
 * is created; back returns to the scene shown before.
 */
class SceneManager internal constructor(
    private val activity: ComponentActivity,
    private val scenes: () -> List<Pair<Int, SceneDelegate>>,
) : DefaultLifecycleObserver {

    private val scenesById by lazy { scenes().toMap() }
    private val backStack = ArrayDeque<Int>()

    override fun onCreate(owner: LifecycleOwner) {
        if (backStack.isEmpty()) show(scenesById.keys.first())
    }

    fun show(sceneId: Int) {
        backStack.addLast(sceneId)
        render(sceneId)
    }

    /** Goes back one scene; false when the first scene is showing. */
    fun onBack(): Boolean {
        if (backStack.size <= 1) return false
        backStack.removeLast()
        render(backStack.last())
        return true
    }

    fun finish() = activity.finish()

    private fun render(sceneId: Int) {
        val sceneRoot = activity.findViewById<ViewGroup>(R.id.sceneRoot)
        TransitionManager.beginDelayedTransition(sceneRoot)
        sceneRoot.removeAllViews()
        sceneRoot.addView(scenesById.getValue(sceneId).createView(activity.layoutInflater, sceneRoot, this))
    }
}

/**
 * The activity's scene manager; [scenes] is read once the activity is created, so it may use
 * the activity's view models.
 */
fun ComponentActivity.sceneManager(scenes: () -> List<Pair<Int, SceneDelegate>>): SceneManager =
    SceneManager(this, scenes).also { lifecycle.addObserver(it) }
