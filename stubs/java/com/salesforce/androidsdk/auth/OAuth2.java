/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.auth.OAuth2):
 * the authorize URL of the login server, the token response (from the callback URL's
 * parameters or the token endpoint's JSON), the refresh grant, and the logout reasons.
 */
package com.salesforce.androidsdk.auth;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuth2 {

    /**
     * This stub has only USER_LOGOUT; the SDK's LogoutReason also names other causes of a logout,
     * such as an expired refresh token.
     */
    public enum LogoutReason { USER_LOGOUT }

    /** The user-agent flow: the server sends the tokens back in the callback URL's fragment. */
    public static String getAuthorizationUrl(String loginServer, String clientId, String callbackUrl,
                                             List<String> scopes, Map<String, String> additionalParameters) {
        HttpUrl base = HttpUrl.get(loginServer);
        HttpUrl.Builder builder = base.newBuilder()
                .addPathSegments("services/oauth2/authorize")
                .addQueryParameter("response_type", "token")
                .addQueryParameter("client_id", clientId)
                .addQueryParameter("redirect_uri", callbackUrl);
        if (scopes != null && !scopes.isEmpty()) builder.addQueryParameter("scope", String.join(" ", scopes));
        if (additionalParameters != null) {
            for (Map.Entry<String, String> e : additionalParameters.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    /** POSTs the refresh grant to the login server's token endpoint. */
    public static TokenEndpointResponse refreshAuthToken(OkHttpClient client, String loginServer, String clientId,
                                                         String refreshToken, List<String> additionalOauthKeys)
            throws IOException {
        HttpUrl url = HttpUrl.get(loginServer).newBuilder().addPathSegments("services/oauth2/token").build();
        FormBody body = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("client_id", clientId == null ? "" : clientId)
                .add("refresh_token", refreshToken)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            // A refused refresh becomes a plain IOException here, carrying the HTTP status and the
            // answer's text; the SDK throws its own OAuth2.OAuthFailedException for this case.
            if (!response.isSuccessful()) {
                throw new IOException("Token refresh failed: HTTP " + response.code() + " " + text);
            }
            JSONObject json = new JSONObject(text);
            Map<String, String> params = new HashMap<>();
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, json.optString(key));
            }
            return new TokenEndpointResponse(params, additionalOauthKeys);
        } catch (JSONException e) {
            throw new IOException("Token refresh answer is not JSON", e);
        }
    }

    public static class TokenEndpointResponse {
        public final String authToken;
        public final String refreshToken;
        public final String instanceUrl;
        public final String idUrl;
        public final String orgId;
        public final String userId;
        public final String communityId;
        public final String communityUrl;
        public final Map<String, String> additionalOauthValues = new HashMap<>();

        /** From the callback's (or token endpoint's) parameters; org and user come from the id URL's last two segments. */
        public TokenEndpointResponse(Map<String, String> params, List<String> additionalOauthKeys) {
            authToken = params.get("access_token");
            refreshToken = params.get("refresh_token");
            instanceUrl = params.get("instance_url");
            idUrl = params.get("id");
            communityId = params.get("sfdc_community_id");
            communityUrl = params.get("sfdc_community_url");
            String org = null;
            String user = null;
            if (idUrl != null) {
                HttpUrl id = HttpUrl.parse(idUrl);
                List<String> segments = id == null ? null : id.pathSegments();
                if (segments != null && segments.size() >= 2) {
                    org = segments.get(segments.size() - 2);
                    user = segments.get(segments.size() - 1);
                }
            }
            orgId = org;
            userId = user;
            if (additionalOauthKeys != null) {
                for (String key : additionalOauthKeys) {
                    if (params.containsKey(key)) additionalOauthValues.put(key, params.get(key));
                }
            }
        }
    }
}
