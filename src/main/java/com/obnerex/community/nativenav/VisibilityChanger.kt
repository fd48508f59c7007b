package com.obnerex.community.nativenav

/**
 * A tab's content that the tab bar shows and hides.
 */
interface VisibilityChanger {
    fun show()

    fun hide()
}
