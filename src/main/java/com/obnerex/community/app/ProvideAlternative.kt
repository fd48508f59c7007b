package com.obnerex.community.app

import androidx.annotation.StringRes

/**
 * This text, or the app's string [alternative] when the text is empty.
 */
fun String.provideAlternativeIfEmpty(@StringRes alternative: Int): String =
    ifEmpty { GlobalServices.application.getString(alternative) }
