package com.obnerex.community.sfdcid

/**
 * Throws IllegalArgumentException when this is not a record id.
 */
fun String.getSfdcId(): SfdcId = SfdcId.from(this)
