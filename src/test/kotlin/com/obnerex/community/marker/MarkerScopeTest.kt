/*
 * Checks that a MarkerScope turns marker calls into events in its analytics manager's store. A
 * start followed by an end gives one performance event that carries the end call's attributes and
 * a duration. An error mark gives one error event with its reason. JUnit builds a new instance for
 * each test, so each test gets a fresh AnalyticsManager and single() sees only that test's events.
 */
package com.obnerex.community.marker

import com.salesforce.androidsdk.analytics.AnalyticsManager
import com.salesforce.androidsdk.analytics.model.InstrumentationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MarkerScopeTest {
    private val analytics = AnalyticsManager()
    /**
     * The scope writes into analytics; the tests read those events back from its
     * eventStoreManager.
     */
    private val scope = MarkerScope<GlobalMarker>(analyticsManager = analytics)

    @Test
    fun startedAndEndedMarkerIsOneStoredEventWithItsAttributes() {
        scope.startFileDownloadMarker()
        // The marker counts as started until it is ended; the check on the last line shows that
        // the end call clears it.
        assertTrue(scope.isStarted(GlobalMarker.FileDownload))

        // The file type and size given here come back as the fileType and fileSize attributes, and
        // downloadSuccess is set to true.
        scope.endFileDownloadSuccessMarker("pdf", 42L)

        val event = analytics.eventStoreManager.fetchAllEvents().single()
        assertEquals("FileDownload", event.name)
        assertEquals(InstrumentationEvent.SchemaType.Performance, event.schemaType)
        assertEquals("pdf", event.attributes.getString("fileType"))
        assertEquals(42L, event.attributes.getLong("fileSize"))
        assertTrue(event.attributes.getBoolean("downloadSuccess"))
        // The start and end can fall in the same millisecond, so zero is accepted.
        assertTrue(event.duration >= 0)
        assertFalse(scope.isStarted(GlobalMarker.FileDownload))
    }

    @Test
    fun errorMarkerCarriesItsError() {
        // No start call is needed: a single error mark stores its event at once.
        scope.markPdfOpenError("corrupt file")

        val event = analytics.eventStoreManager.fetchAllEvents().single()
        assertEquals("PDFViewerError", event.name)
        assertEquals(InstrumentationEvent.SchemaType.Error, event.schemaType)
        assertEquals(InstrumentationEvent.ErrorType.error, event.errorType)
        assertEquals("corrupt file", event.attributes.getString("errorReason"))
    }
}
