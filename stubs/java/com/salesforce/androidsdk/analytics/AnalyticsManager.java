// Stand-in for the maker's mobile SDK analytics manager that SalesforceAnalyticsManager wraps
// (SalesforceAnalyticsManager.getAnalyticsManager()), written from the app's callers: it owns one event store.
package com.salesforce.androidsdk.analytics;

public class AnalyticsManager {

    private final EventStoreManager eventStoreManager = new EventStoreManager();

    public EventStoreManager getEventStoreManager() {
        return eventStoreManager;
    }
}
