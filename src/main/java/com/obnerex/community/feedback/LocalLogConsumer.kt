package com.obnerex.community.feedback

/**
 * The app's own log lines, for a feedback report.
 */
interface LocalLogConsumer {
    /**
     * The app's log (its process's lines of the device log), at most the last [maxChars]
     * characters; null when the log cannot be read.
     */
    fun consumeUnified(maxChars: Int): String?
}
