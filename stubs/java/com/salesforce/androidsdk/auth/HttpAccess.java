/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.auth.HttpAccess):
 * the one shared OkHttp client the SDK and the app send their requests with.
 */
package com.salesforce.androidsdk.auth;

import okhttp3.OkHttpClient;

public class HttpAccess {

    public static final HttpAccess DEFAULT = new HttpAccess();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
