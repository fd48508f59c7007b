// Stand-in for the maker's mobile SDK logger (com.salesforce.androidsdk.util.SalesforceSDKLogger), written from the
// app's callers: lines at or above the set level go to android.util.Log.
package com.salesforce.androidsdk.util;

import android.util.Log;

import com.salesforce.androidsdk.analytics.logger.SalesforceLogger;

public class SalesforceSDKLogger {

    private static volatile SalesforceLogger.Level level = SalesforceLogger.Level.INFO;

    public static void setLogLevel(SalesforceLogger.Level newLevel) {
        level = newLevel;
    }

    public static void e(String tag, String message) {
        if (allows(SalesforceLogger.Level.ERROR)) Log.e(tag, message);
    }

    public static void w(String tag, String message) {
        if (allows(SalesforceLogger.Level.WARN)) Log.w(tag, message);
    }

    public static void i(String tag, String message) {
        if (allows(SalesforceLogger.Level.INFO)) Log.i(tag, message);
    }

    public static void i(String tag, String message, Throwable e) {
        if (allows(SalesforceLogger.Level.INFO)) Log.i(tag, message, e);
    }

    private static boolean allows(SalesforceLogger.Level lineLevel) {
        // Level is ordered from the most to the least severe.
        return lineLevel.ordinal() <= level.ordinal();
    }
}
