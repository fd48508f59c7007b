package com.obnerex.community.extensions

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Applies the system bar insets to the view's padding. Specifically, it sets the view's horizontal padding 
 * to match the horizontal system bar insets. Vertical padding is set to [top] and [bottom].
 * This is useful for keeping views from being overlapped by system bars (status bar, navigation bar, etc.).
 *
 * @receiver The [View] to which insets will be applied.
 */
fun View.applySystemBarInsetsHorizontal(top: Int = paddingTop, bottom: Int = paddingBottom) {
    // Apply a listener to the view to handle inset changes
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        // Get the insets for system bars (status bar, navigation bar)
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Update the view's padding to include the system bar insets
        view.updatePadding(left = systemBars.left, top = top, right = systemBars.right, bottom = bottom)

        // Return the insets to further propagate if needed
        insets
    }
}

/**
 * Top and bottom padding are replaced by the insets, not added to them. For example, 16px of top
 * padding under a 24px status bar becomes 24, not 40. Horizontal padding keeps the current value.
 * Setting this replaces any insets listener already on the view.
 */
fun View.applySystemBarInsetsAsPadding() {
    // Apply a listener to the view to handle inset changes
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        // Get the insets for system bars (status bar, navigation bar)
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Update the view's padding to include the system bar insets
        view.updatePadding(top = systemBars.top, bottom = systemBars.bottom, left = view.paddingLeft, right = view.paddingRight)

        // Return the insets to further propagate if needed
        insets
    }
}
