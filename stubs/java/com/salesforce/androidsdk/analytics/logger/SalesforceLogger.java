// Stand-in for the maker's mobile SDK logger levels (com.salesforce.androidsdk.analytics.logger.SalesforceLogger),
// written from the app's callers.
package com.salesforce.androidsdk.analytics.logger;

public class SalesforceLogger {

    public enum Level { ERROR, WARN, INFO, DEBUG, VERBOSE }
}
