package com.obnerex.community.feedbackui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obnerex.community.databinding.FeedbackPolicyScreenBinding
import com.obnerex.community.scene.SceneDelegate
import com.obnerex.community.scene.SceneManager

/**
 * The privacy policy scene; its toolbar's back arrow returns to the scene before.
 */
class PrivacyPolicySceneDelegate : SceneDelegate {
    private var sceneManager: SceneManager? = null

    override fun createView(inflater: LayoutInflater, sceneRoot: ViewGroup, sceneManager: SceneManager): View {
        this.sceneManager = sceneManager
        return FeedbackPolicyScreenBinding.inflate(inflater, sceneRoot, false).also { it.scene = this }.root
    }

    fun onBack() {
        sceneManager?.onBack()
    }
}
