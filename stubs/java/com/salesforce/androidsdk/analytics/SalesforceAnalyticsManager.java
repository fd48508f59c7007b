// Stand-in for the maker's mobile SDK analytics entry point (com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager),
// written from the app's callers: an unauthenticated instance and one instance per account and community, each with
// its analytics manager and event store; the process-wide publishing type and the device's attributes. There is no
// analytics server: publishing does nothing while it is disabled and fails otherwise.
package com.salesforce.androidsdk.analytics;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.analytics.model.DeviceAppAttributes;

import java.util.HashMap;
import java.util.Map;

public class SalesforceAnalyticsManager {

    public enum SalesforceAnalyticsPublishingType { PublishDisabled }

    private static SalesforceAnalyticsManager unauthenticatedInstance;
    private static SalesforceAnalyticsPublishingType publishingType;
    private static final Map<String, SalesforceAnalyticsManager> instances = new HashMap<>();

    private final AnalyticsManager analyticsManager = new AnalyticsManager();

    public static synchronized SalesforceAnalyticsManager getUnauthenticatedInstance() {
        if (unauthenticatedInstance == null) {
            unauthenticatedInstance = new SalesforceAnalyticsManager();
        }
        return unauthenticatedInstance;
    }

    public static SalesforceAnalyticsManager getInstance(UserAccount account) {
        return getInstance(account, null);
    }

    /**
     * @return the instance of the account in the community, or null without an account
     */
    public static synchronized SalesforceAnalyticsManager getInstance(UserAccount account, String communityId) {
        if (account == null) {
            return null;
        }
        String key = account.getOrgId() + "/" + account.getUserId() + "/" + communityId;
        SalesforceAnalyticsManager instance = instances.get(key);
        if (instance == null) {
            instance = new SalesforceAnalyticsManager();
            instances.put(key, instance);
        }
        return instance;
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

    /**
     * @throws UnsupportedOperationException when publishing is not disabled: the stand-in has no server to send to
     */
    public void publishAllEvents() {
        if (getAnalyticsPublishingType() != SalesforceAnalyticsPublishingType.PublishDisabled) {
            throw new UnsupportedOperationException("No analytics server to publish to");
        }
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public EventStoreManager getEventStoreManager() {
        return analyticsManager.getEventStoreManager();
    }
}
