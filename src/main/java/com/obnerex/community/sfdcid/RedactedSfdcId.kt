/*
 * Pairs an SfdcId with its redacted text; character access and toString expose only the redacted
 * form.
 */
package com.obnerex.community.sfdcid

data class RedactedSfdcId(
    val sfdcId: SfdcId,
    val redacted: CharSequence,
) : CharSequence by redacted {

    override fun toString(): String = redacted.toString()
}
