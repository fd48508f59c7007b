/*
 * Dagger assisted factory that builds BundleCompatImpl from a possibly null Bundle.
 */
package com.obnerex.community.compat

import android.os.Bundle
import dagger.assisted.AssistedFactory

@AssistedFactory
interface BundleCompatFactory {
    fun create(bundle: Bundle?): BundleCompatImpl
}
