package com.obnerex.community.feedbackui.model

import androidx.lifecycle.ViewModel

/**
 * What the user entered across the feedback scenes.
 */
class FeedbackViewModel : ViewModel() {
    var issues: Set<Issue> = emptySet()
        private set
    var freeFormFeedback: String = ""
    var hasOptedInToContact: Boolean = false

    fun setIssueChecked(issue: Issue, isChecked: Boolean) {
        issues = if (isChecked) issues + issue else issues - issue
    }
}
