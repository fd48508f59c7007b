package com.obnerex.community.permissions

import android.app.Activity

/**
 * A permission asked for with Android's prompt alone; the prompt's answer comes back here.
 */
interface StandardPermission : Permission {
    fun onResult(requestCode: Int, grantResults: IntArray, act: Activity)
}
