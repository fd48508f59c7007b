package com.obnerex.community.app

import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows the message briefly, from the application context.
 */
fun toast(@StringRes message: Int) {
    Toast.makeText(GlobalServices.application, message, Toast.LENGTH_SHORT).show()
}
