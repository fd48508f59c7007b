/*
 * Builds the BugSnag Configuration from the manifest-backed defaults via Configuration.load. It
 * attaches a shared error filter that drops ANR reports, and adds the exit-info plugin only where
 * the platform supports it.
 */
package com.obnerex.community.bugsnag

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.bugsnag.android.BugsnagExitInfoPlugin
import com.bugsnag.android.Configuration
import com.bugsnag.android.OnErrorCallback

/**
 * Configuration for BugSnag.
 */
class BugSnagConfiguration {

    /**
     * Created on first use and reused, so every Configuration from this instance shares one
     * callback.
     */
    @VisibleForTesting
    internal val onErrorCallback: OnErrorCallback by lazy {
        OnErrorCallback { error ->
            val errorClassesAsString = error.errors.map { it.errorClass }
            // Returning false makes BugSnag discard the event, so any event with an error class
            // exactly "ANR" is never sent.
            !errorClassesAsString.contains(ERROR_CLASS_ANR)
        }
    }

    fun getConfiguration(context: Context): Configuration =
        Configuration.load(context).apply {
            addOnError(onErrorCallback)
            // ApplicationExitInfo, which the plugin reads, exists only from API 30 (R).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                addPlugin(BugsnagExitInfoPlugin())
            }
        }

    companion object {
        /**
         * The name of the BugSnag "Section" that stores information.
         */
        const val METADATA_SECTION = "metadata"
        const val ERROR_CLASS_ANR = "ANR"
    }
}
