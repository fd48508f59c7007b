// Stand-in for the maker's mobile SDK analytics entry point (com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager),
// written from the app's callers: one unauthenticated instance with its analytics manager and event store, the
// process-wide publishing type and the device's attributes. Per-account instances (getInstance(UserAccount...))
// wait for the SDK account stand-in.
package com.salesforce.androidsdk.analytics;

import com.salesforce.androidsdk.analytics.model.DeviceAppAttributes;

public class SalesforceAnalyticsManager {

    public enum SalesforceAnalyticsPublishingType { PublishDisabled }

    private static SalesforceAnalyticsManager unauthenticatedInstance;
    private static SalesforceAnalyticsPublishingType publishingType;

    private final AnalyticsManager analyticsManager = new AnalyticsManager();

    public static synchronized SalesforceAnalyticsManager getUnauthenticatedInstance() {
        if (unauthenticatedInstance == null) {
            unauthenticatedInstance = new SalesforceAnalyticsManager();
        }
        return unauthenticatedInstance;
    }

    public static DeviceAppAttributes getDeviceAppAttributes() {
        return new DeviceAppAttributes();
    }

    public static synchronized void setAnalyticsPublishingType(SalesforceAnalyticsPublishingType type) {
        publishingType = type;
    }

    public static synchronized SalesforceAnalyticsPublishingType getAnalyticsPublishingType() {
        return publishingType;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public EventStoreManager getEventStoreManager() {
        return analyticsManager.getEventStoreManager();
    }
}
