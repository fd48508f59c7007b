package com.obnerex.community.nativenav

/**
 * A tab that the tab bar shows and hides.
 */
interface VisibilityChanger {
    fun show()
    fun hide()
}
