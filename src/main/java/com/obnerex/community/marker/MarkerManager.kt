package com.obnerex.community.marker

import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

/**
 * Keeps the events of the started markers until they end.
 */
class MarkerManager<T> {

    private val started = HashMap<T, InstrumentationEventBuilder>()

    @Synchronized
    fun start(marker: T, builder: InstrumentationEventBuilder) {
        started[marker] = builder
    }

    /**
     * Removes and returns the started event, or null when the marker was not started.
     */
    @Synchronized
    fun end(marker: T): InstrumentationEventBuilder? = started.remove(marker)

    @Synchronized
    fun isStarted(marker: T): Boolean = started.containsKey(marker)
}
