/*
 * Error-event builder whose message is the fixed "site_url_null", which names a missing site URL.
 * The user manager is read from GlobalServices each time it runs.
 */
package com.obnerex.community.service

import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.extensions.setEventAttributes
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

internal object FrontdoorFallbackCookiesMarkError : Function1<InstrumentationEventBuilder, Unit> {
    operator override fun invoke(it: InstrumentationEventBuilder) {
        it.setEventAttributes(
            buildErrorEvent(GlobalServices.userManager,
                errorMessage = "site_url_null"
            )
        )
    }
}
