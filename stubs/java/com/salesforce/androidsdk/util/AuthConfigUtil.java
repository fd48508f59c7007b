/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.util.AuthConfigUtil):
 * the site's sign-in configuration, fetched as JSON from <site>/.well-known/auth-configuration.
 */
package com.salesforce.androidsdk.util;

import com.salesforce.androidsdk.auth.HttpAccess;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthConfigUtil {

    /** The site's configuration, or null when the site gives none. Blocks: call off the main thread. */
    public static MyDomainAuthConfig getMyDomainAuthConfig(String siteUrl) {
        HttpUrl base = HttpUrl.parse(siteUrl);
        if (base == null) return null;
        HttpUrl url = base.newBuilder().addPathSegments(".well-known/auth-configuration").build();
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = HttpAccess.DEFAULT.getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            return new MyDomainAuthConfig(new JSONObject(response.body().string()));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static class MyDomainAuthConfig {
        private final JSONObject authConfig;

        public MyDomainAuthConfig(JSONObject authConfig) {
            this.authConfig = authConfig;
        }

        public JSONObject getAuthConfig() {
            return authConfig;
        }
    }
}
