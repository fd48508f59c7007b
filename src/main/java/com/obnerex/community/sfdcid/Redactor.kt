package com.obnerex.community.sfdcid

/**
 * Hides record ids in text.
 */
interface Redactor {
    /**
     * Returns [text] with every id it redacts replaced by its redacted form.
     */
    fun redactAll(text: String): String
}
