/*
 * Adapts a LoginErrorState into a marker event block: invoking it sets the builder's event
 * attributes from buildErrorEvent, using the global user manager and the state's name as the error
 * message.
 */
package com.obnerex.community.activity

import com.obnerex.community.activity.login.LoginErrorState
import com.obnerex.community.ailtn.buildErrorEvent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.extensions.setEventAttributes
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

class LoginErrorEventBlock(
    private val state: LoginErrorState
) : (InstrumentationEventBuilder) -> Unit {
    override fun invoke(builder: InstrumentationEventBuilder) {
        builder.setEventAttributes(
            buildErrorEvent(
                GlobalServices.userManager,
                errorMessage = state.name
            )
        )
    }
}
