// Stand-in for the maker's mobile SDK analytics event builder
// (com.salesforce.androidsdk.analytics.model.InstrumentationEventBuilder), written from the app's callers.
package com.salesforce.androidsdk.analytics.model;

import java.util.UUID;

import org.json.JSONObject;

public class InstrumentationEventBuilder {

    private String name;
    private long startTime;
    private long endTime;
    private InstrumentationEvent.SchemaType schemaType = InstrumentationEvent.SchemaType.Interaction;
    private InstrumentationEvent.ErrorType errorType;
    private JSONObject attributes;
    private JSONObject page;

    public InstrumentationEventBuilder name(String name) {
        this.name = name;
        return this;
    }

    public InstrumentationEventBuilder startTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public InstrumentationEventBuilder endTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public InstrumentationEventBuilder schemaType(InstrumentationEvent.SchemaType schemaType) {
        this.schemaType = schemaType;
        return this;
    }

    public InstrumentationEventBuilder errorType(InstrumentationEvent.ErrorType errorType) {
        this.errorType = errorType;
        return this;
    }

    public InstrumentationEventBuilder attributes(JSONObject attributes) {
        this.attributes = attributes;
        return this;
    }

    public InstrumentationEventBuilder page(JSONObject page) {
        this.page = page;
        return this;
    }

    /**
     * @throws IllegalStateException when no name was set
     */
    public InstrumentationEvent build() {
        if (name == null || name.isEmpty()) {
            throw new IllegalStateException("Event name is required");
        }
        // Only the fields set here make up the event, under a random UUID id; the SDK's builder
        // also stamps its events with the device's attributes and a sequence number, which this
        // stub leaves out.
        return new InstrumentationEvent(UUID.randomUUID().toString(), name, startTime, endTime, schemaType,
                errorType, attributes, page);
    }
}
