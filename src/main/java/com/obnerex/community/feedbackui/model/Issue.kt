package com.obnerex.community.feedbackui.model

import androidx.annotation.StringRes
import com.obnerex.community.R

/**
 * What a feedback report can be about: [key] goes into the report, [label] is shown.
 */
enum class Issue(val key: String, @StringRes val label: Int) {
    SIGN_IN("SignIn", R.string.feedback_issue_sign_in),
    NAVIGATION("Navigation", R.string.feedback_issue_navigation),
    PERFORMANCE("Performance", R.string.feedback_issue_performance),
    CRASH("Crash", R.string.feedback_issue_crash),
    CONTENT("Content", R.string.feedback_issue_content),
    OTHER("Other", R.string.feedback_issue_other),
}
