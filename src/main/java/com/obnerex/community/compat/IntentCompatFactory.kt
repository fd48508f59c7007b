/*
 * Dagger assisted factory that builds IntentCompatImpl around a given Intent.
 */
package com.obnerex.community.compat

import android.content.Intent
import dagger.assisted.AssistedFactory

@AssistedFactory
interface IntentCompatFactory {
    fun create(intent: Intent): IntentCompatImpl
}
