/*
 * Wraps a tab index as a callable that writes it onto an instrumentation event builder via setTab.
 */
package com.obnerex.community.navigation

import com.obnerex.community.marker.extensions.setTab
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

internal class TabMarker(val idx: Int) : (InstrumentationEventBuilder) -> Unit {
    override fun invoke(marker: InstrumentationEventBuilder) {
        marker.setTab(idx)
    }
}
