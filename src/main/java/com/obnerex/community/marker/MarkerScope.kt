package com.obnerex.community.marker

import com.salesforce.androidsdk.analytics.AnalyticsManager
import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder

/**
 * Records markers as analytics events. A started marker becomes one event when it ends; a mark is an event of
 * its own. Each [block] fills the event; [onComplete] receives it once it is stored.
 */
interface MarkerScope<T> {
    val markerManager: MarkerManager<T>
    val markerType: MarkerType

    fun start(marker: T, offset: Long = 0, mode: StartMode = StartMode.IfNotStarted, block: (InstrumentationEventBuilder.() -> Unit)? = null)

    fun mark(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    fun markWarn(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    fun markError(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    /**
     * A mark when [isSuccess], else an error mark.
     */
    fun mark(marker: T, isSuccess: Boolean, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    /**
     * Ends a started marker; a marker that was not started is recorded as starting and ending now.
     */
    fun end(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    fun endWarn(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    fun endError(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    /**
     * Ends the marker only if it was started.
     */
    fun tryEnd(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?)

    fun isStarted(marker: T): Boolean

    // Shorter forms: a trailing lambda is the event block, not onComplete.
    fun mark(marker: T, block: (InstrumentationEventBuilder.() -> Unit)? = null) = mark(marker, block, null)

    fun markWarn(marker: T, block: (InstrumentationEventBuilder.() -> Unit)? = null) = markWarn(marker, block, null)

    fun markError(marker: T, block: (InstrumentationEventBuilder.() -> Unit)? = null) = markError(marker, block, null)

    fun end(marker: T, block: (InstrumentationEventBuilder.() -> Unit)? = null) = end(marker, block, null)
}

/**
 * A scope that stores its events in [analyticsManager]'s event store. A marker that is [Metadata] gives its own
 * type; any other marker has [markerType].
 */
fun <T> MarkerScope(
    analyticsManager: AnalyticsManager,
    markerType: MarkerType = MarkerType.Performance
): MarkerScope<T> = AnalyticsMarkerScope(analyticsManager, markerType)

private class AnalyticsMarkerScope<T>(
    private val analyticsManager: AnalyticsManager,
    override val markerType: MarkerType
) : MarkerScope<T> {

    override val markerManager: MarkerManager<T> = MarkerManager()

    override fun start(marker: T, offset: Long, mode: StartMode, block: (InstrumentationEventBuilder.() -> Unit)?) {
        if (mode == StartMode.IfNotStarted && markerManager.isStarted(marker)) return
        val builder = newEvent(marker).startNow(offset)
        block?.invoke(builder)
        markerManager.start(marker, builder)
    }

    override fun mark(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) =
        record(newEvent(marker).startAndEndNow(), block, onComplete)

    override fun markWarn(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) =
        record(newEvent(marker).startAndEndNow().errorType(InstrumentationEvent.ErrorType.warn), block, onComplete)

    override fun markError(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) =
        record(newEvent(marker).startAndEndNow().asError(), block, onComplete)

    override fun mark(marker: T, isSuccess: Boolean, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) =
        if (isSuccess) mark(marker, block, onComplete) else markError(marker, block, onComplete)

    override fun end(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) =
        record(ended(marker), block, onComplete)

    override fun endWarn(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) =
        record(ended(marker).errorType(InstrumentationEvent.ErrorType.warn), block, onComplete)

    override fun endError(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) =
        record(ended(marker).asError(), block, onComplete)

    override fun tryEnd(marker: T, block: (InstrumentationEventBuilder.() -> Unit)?, onComplete: ((InstrumentationEvent) -> Unit)?) {
        markerManager.end(marker)?.let { record(it.endNow(), block, onComplete) }
    }

    override fun isStarted(marker: T): Boolean = markerManager.isStarted(marker)

    private fun ended(marker: T): InstrumentationEventBuilder =
        markerManager.end(marker)?.endNow() ?: newEvent(marker).startAndEndNow()

    private fun newEvent(marker: T): InstrumentationEventBuilder {
        val type = (marker as? Metadata)?.markerType ?: markerType
        return InstrumentationEventBuilder()
            .name((marker as? GlobalMarker)?.mapMarkerNameToEventSource() ?: marker.toString())
            .schemaType(InstrumentationEvent.SchemaType.valueOf(type.name))
    }

    private fun InstrumentationEventBuilder.asError() =
        schemaType(InstrumentationEvent.SchemaType.Error).errorType(InstrumentationEvent.ErrorType.error)

    private fun record(
        builder: InstrumentationEventBuilder,
        block: (InstrumentationEventBuilder.() -> Unit)?,
        onComplete: ((InstrumentationEvent) -> Unit)?
    ) {
        block?.invoke(builder)
        val event = builder.build()
        analyticsManager.eventStoreManager.storeEvent(event)
        onComplete?.invoke(event)
    }
}
