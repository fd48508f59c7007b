package com.obnerex.community.update

/**
 * The texts of a dialog with up to three buttons; a null [neutralButton] leaves that button out.
 */
data class DialogData(
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String,
    val neutralButton: String? = null,
)
