package com.obnerex.community.feedbackui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.obnerex.community.R
import com.obnerex.community.activity.FeedbackActivity
import com.obnerex.community.databinding.FeedbackHeaderTitleBinding
import com.obnerex.community.feedback.FeedbackManager
import com.obnerex.community.feedbackui.model.FeedbackViewModel
import com.obnerex.community.scene.SceneDelegate
import com.obnerex.community.scene.SceneManager
import com.obnerex.community.scopes.AppScope
import kotlinx.coroutines.launch

/**
 * The second feedback scene: the free text, the consent to be contacted (with the privacy
 * policy one tap away) and Send.
 */
class FreeFormSceneDelegate(
    private val viewModel: FeedbackViewModel,
    private val feedbackManager: FeedbackManager,
) : SceneDelegate {

    override fun createView(inflater: LayoutInflater, sceneRoot: ViewGroup, sceneManager: SceneManager): View {
        val view = inflater.inflate(R.layout.feedback_free_form_scene, sceneRoot, false)
        FeedbackHeaderTitleBinding.bind(view.findViewById(R.id.feedbackHeader)).title.setText(R.string.feedback_free_form_title)
        view.findViewById<EditText>(R.id.feedbackText).apply {
            setText(viewModel.freeFormFeedback)
            doAfterTextChanged { viewModel.freeFormFeedback = it?.toString().orEmpty() }
        }
        view.findViewById<CheckBox>(R.id.feedbackOptIn).apply {
            isChecked = viewModel.hasOptedInToContact
            setOnCheckedChangeListener { _, isChecked -> viewModel.hasOptedInToContact = isChecked }
        }
        view.findViewById<Button>(R.id.feedbackPolicy).setOnClickListener {
            sceneManager.show(FeedbackActivity.PRIVACY_POLICY_SCENE)
        }
        view.findViewById<Button>(R.id.feedbackSend).setOnClickListener {
            AppScope.launch { if (send()) sceneManager.finish() }
        }
        return view
    }

    /** Sends the report; true once the email app was opened. */
    suspend fun send(): Boolean = feedbackManager.sendFeedback(
        viewModel.issues,
        viewModel.freeFormFeedback,
        viewModel.hasOptedInToContact
    )
}
