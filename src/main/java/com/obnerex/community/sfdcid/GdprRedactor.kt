/*
 * Scans text for whole words of 15 or 18 letters and digits and keeps those that SfdcId.from
 * accepts. Each kept id is masked with '*' around a run of visible characters. The Builder sets
 * how many characters stay visible, at which end they sit, and whether only user ids are masked.
 */
package com.obnerex.community.sfdcid

/**
 * Redacts 15- and 18-character ids: all but [nonRedactedLength] characters, kept at the [anchor] end, become
 * '*'. With [userIdsOnly], only user ids (key prefix 005) are redacted.
 */
class GdprRedactor private constructor(
    private val nonRedactedLength: Int,
    private val anchor: Anchor,
    private val userIdsOnly: Boolean
) : Redactor {

    enum class Anchor { START, END }

    /**
     * Each regex match is replaced by itself or by its redacted string, so text outside the
     * matches is returned unchanged.
     */
    override fun redactAll(text: String): String = ID_CANDIDATE.replace(text) { match ->
        val id = try {
            SfdcId.from(match.value)
        } catch (e: IllegalArgumentException) {
            null
        }
        // A match that SfdcId.from rejects stays as it is. With userIdsOnly, a valid id whose text
        // does not start with 005 also stays; the prefix check is case-sensitive.
        if (id == null || (userIdsOnly && !match.value.startsWith(USER_KEY_PREFIX))) {
            match.value
        } else {
            redact(id, match.value).toString()
        }
    }

    private fun redact(id: SfdcId, text: String): RedactedSfdcId {
        // The visible count is clamped to the id's length. For example, 4 on a 15-character id
        // with END gives 11 stars and the last 4 characters; a negative value hides all of it, and
        // 20 hides nothing.
        val kept = nonRedactedLength.coerceIn(0, text.length)
        val hidden = "*".repeat(text.length - kept)
        return RedactedSfdcId(
            id,
            if (anchor == Anchor.END) hidden + text.takeLast(kept) else text.take(kept) + hidden
        )
    }

    class Builder {
        /**
         * Unless the builder changes them, no characters stay visible, so every redacted id
         * becomes all stars.
         */
        private var nonRedactedLength = 0
        private var anchor = Anchor.END
        private var userIdsOnly = false

        fun nonRedactedLength(length: Int) = apply { nonRedactedLength = length }
        fun anchorNonRedacted(anchor: Anchor) = apply { this.anchor = anchor }
        fun redactUserIdsOnly(userIdsOnly: Boolean) = apply { this.userIdsOnly = userIdsOnly }
        fun build() = GdprRedactor(nonRedactedLength, anchor, userIdsOnly)
    }

    companion object {
        private const val USER_KEY_PREFIX = "005"

        /** Whole words of 18 or 15 letters and digits; [SfdcId.from] decides which are ids. */
        private val ID_CANDIDATE = Regex("\\b[0-9A-Za-z]{18}\\b|\\b[0-9A-Za-z]{15}\\b")

        @JvmStatic
        fun builder() = Builder()
    }
}
