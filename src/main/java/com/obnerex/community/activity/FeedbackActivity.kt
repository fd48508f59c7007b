/*
 * Hosts the feedback flow in one activity whose scroll view shows one of three scenes, keyed by
 * the companion constants: issues, free-form and privacy policy. The scene manager decides which
 * scene is showing, and the back button first asks it to step back before the activity is left.
 */
package com.obnerex.community.activity

import android.os.Bundle
import android.widget.ScrollView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.data.Logger
import com.obnerex.community.extensions.applySystemBarInsetsAsPadding
import com.obnerex.community.feedbackui.FreeFormSceneDelegate
import com.obnerex.community.feedbackui.IssuesScene
import com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate
import com.obnerex.community.feedbackui.model.FeedbackViewModel
import com.obnerex.community.scene.sceneManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@AndroidEntryPoint
internal class FeedbackActivity : Hilt_FeedbackActivity(), CoroutineScope by MainScope() {
    companion object {
        const val ISSUES_SCENE = 0
        const val FREE_FORM_SCENE = 1
        const val PRIVACY_POLICY_SCENE = 2
    }

    @Inject
    lateinit var logger: Logger

    private val viewModel: FeedbackViewModel by viewModels()

    /**
     * The issues and free-form scenes share this activity's single view model instance, and the
     * free-form scene also gets the global feedback manager to work with.
     */
    private val sceneManager = sceneManager {
        listOf(
            ISSUES_SCENE to IssuesScene(this, viewModel),
            FREE_FORM_SCENE to FreeFormSceneDelegate(
                viewModel,
                GlobalServices.feedbackManager
            ),
            PRIVACY_POLICY_SCENE to PrivacyPolicySceneDelegate()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_screen)

        val sceneRoot = findViewById<ScrollView>(R.id.sceneRoot)
        // Pads the scroll view by the system bar insets so that scene content is not drawn under
        // the bars.
        sceneRoot.applySystemBarInsetsAsPadding()
    }

    override fun onBackPressed() {
        // A false result means no scene consumed the press, so the press is logged and the default
        // back handling runs.
        if (!sceneManager.onBack()) {
            logger.i("Backing out of the feedback activity.")
            super.onBackPressed()
        }
    }
}
