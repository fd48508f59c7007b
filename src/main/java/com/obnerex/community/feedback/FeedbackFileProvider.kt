package com.obnerex.community.feedback

import androidx.core.content.FileProvider

/**
 * Shares the feedback report's log file with the email app.
 */
class FeedbackFileProvider : FileProvider()
