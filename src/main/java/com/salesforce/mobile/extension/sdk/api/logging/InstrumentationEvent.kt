/*
 * Describes one instrumentation record as immutable data: a required name plus optional
 * attributes, timing, page, locator and marks, with nested enums and value classes for the schema,
 * event kind and context.
 */
package com.salesforce.mobile.extension.sdk.api.logging

data class InstrumentationEvent(
    val name: String,
    val attributes: Map<String, Any>? = null,
    val schemaType: SchemaType = SchemaType.INTERACTION,
    val eventType: EventType? = null,
    val perfTime: PerfTime? = null,
    val page: Page = Page(),
    val locator: Locator? = null,
    val marks: Map<String, Any>? = null
) {
    enum class SchemaType {
        INTERACTION,
        PAGEVIEW,
        PERF,
        ERROR
    }

    enum class EventType {
        USER,
        SYSTEM,
        ERROR,
        CRUD
    }

    data class PerfTime(
        val startTime: Long? = null,
        val endTime: Long? = null
    ) {
        /**
         * Computed on each read, not stored; it is 0 when either bound is null, so start 100 and
         * end 250 give 150.
         */
        val duration: Long
            get() = if (endTime != null && startTime != null) (endTime - startTime) else 0L
    }

    data class Page(
        val entity: String? = null,
        val entityType: String? = null,
        val context: String = "native",
        val attributes: Map<String, Any>? = null
    )

    data class Locator(
        val locatorTarget: String? = null,
        val locatorScope: String? = null,
        val locatorContext: Map<String, Any>? = null
    )
}
