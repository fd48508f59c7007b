package com.obnerex.community.feedbackui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.obnerex.community.R
import com.obnerex.community.activity.FeedbackActivity
import com.obnerex.community.databinding.FeedbackHeaderTitleBinding
import com.obnerex.community.feedbackui.model.FeedbackViewModel
import com.obnerex.community.feedbackui.model.Issue
import com.obnerex.community.scene.SceneDelegate
import com.obnerex.community.scene.SceneManager

/**
 * The first feedback scene: the issues to tick, then Next.
 */
class IssuesScene(private val activity: Activity, private val viewModel: FeedbackViewModel) : SceneDelegate {
    override fun createView(inflater: LayoutInflater, sceneRoot: ViewGroup, sceneManager: SceneManager): View {
        val view = inflater.inflate(R.layout.feedback_issues_scene, sceneRoot, false)
        val issues = view.findViewById<LinearLayout>(R.id.feedbackIssues)
        FeedbackHeaderTitleBinding.inflate(inflater, issues, true).title.setText(R.string.feedback_issues_title)
        Issue.entries.forEach { issue ->
            issues.addView(CheckBox(activity).apply {
                setText(issue.label)
                isChecked = issue in viewModel.issues
                setOnCheckedChangeListener { _, isChecked -> viewModel.setIssueChecked(issue, isChecked) }
            })
        }
        view.findViewById<Button>(R.id.feedbackNext).setOnClickListener {
            sceneManager.show(FeedbackActivity.FREE_FORM_SCENE)
        }
        return view
    }
}
