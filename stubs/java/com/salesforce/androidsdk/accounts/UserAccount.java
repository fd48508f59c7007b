/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.accounts.UserAccount):
 * a signed-in user's tokens, servers and ids, to and from a Bundle and JSON.
 * Written from the app's callers only.
 */
package com.salesforce.androidsdk.accounts;

import android.os.Bundle;

import com.salesforce.androidsdk.auth.OAuth2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class UserAccount {

    private static final String AUTH_TOKEN = "authToken";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String LOGIN_SERVER = "loginServer";
    private static final String ID_URL = "idUrl";
    private static final String INSTANCE_SERVER = "instanceServer";
    private static final String ORG_ID = "orgId";
    private static final String USER_ID = "userId";
    private static final String EMAIL = "email";
    private static final String COMMUNITY_ID = "communityId";
    private static final String COMMUNITY_URL = "communityUrl";
    private static final String ADDITIONAL_OAUTH_VALUES = "additionalOauthValues";
    /**
     * This stub keeps and serializes only these ten fields plus the extra OAuth values. The SDK's
     * UserAccount also carries others, such as the username and display name, which this stub does
     * not store.
     */
    private static final String[] KEYS = {AUTH_TOKEN, REFRESH_TOKEN, LOGIN_SERVER, ID_URL, INSTANCE_SERVER,
            ORG_ID, USER_ID, EMAIL, COMMUNITY_ID, COMMUNITY_URL};

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> additionalOauthValues = new HashMap<>();

    /** The account a completed sign-in gives: the token response plus the server it came from. */
    public UserAccount(OAuth2.TokenEndpointResponse tr, String loginServer) {
        put(AUTH_TOKEN, tr.authToken);
        put(REFRESH_TOKEN, tr.refreshToken);
        put(LOGIN_SERVER, loginServer);
        put(ID_URL, tr.idUrl);
        put(INSTANCE_SERVER, tr.instanceUrl);
        put(ORG_ID, tr.orgId);
        put(USER_ID, tr.userId);
        put(COMMUNITY_ID, tr.communityId);
        put(COMMUNITY_URL, tr.communityUrl);
        additionalOauthValues.putAll(tr.additionalOauthValues);
    }

    public UserAccount(Bundle bundle) {
        if (bundle == null) return;
        for (String key : KEYS) put(key, bundle.getString(key));
        Bundle extra = bundle.getBundle(ADDITIONAL_OAUTH_VALUES);
        if (extra != null) {
            for (String key : extra.keySet()) additionalOauthValues.put(key, extra.getString(key));
        }
    }

    public UserAccount(JSONObject json) {
        for (String key : KEYS) put(key, json.isNull(key) ? null : json.optString(key));
        JSONObject extra = json.optJSONObject(ADDITIONAL_OAUTH_VALUES);
        if (extra != null) {
            for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String key = it.next();
                additionalOauthValues.put(key, extra.optString(key));
            }
        }
    }

    private void put(String key, String value) {
        if (value != null) values.put(key, value); else values.remove(key);
    }

    /** The tokens a refresh gives; the rest of the account stays. */
    public void updateTokens(OAuth2.TokenEndpointResponse tr) {
        put(AUTH_TOKEN, tr.authToken);
        if (tr.refreshToken != null) put(REFRESH_TOKEN, tr.refreshToken);
        if (tr.instanceUrl != null) put(INSTANCE_SERVER, tr.instanceUrl);
    }

    public String getAuthToken() { return values.get(AUTH_TOKEN); }
    public String getRefreshToken() { return values.get(REFRESH_TOKEN); }
    public String getLoginServer() { return values.get(LOGIN_SERVER); }
    public String getIdUrl() { return values.get(ID_URL); }
    public String getInstanceServer() { return values.get(INSTANCE_SERVER); }
    public String getOrgId() { return values.get(ORG_ID); }
    public String getUserId() { return values.get(USER_ID); }
    public String getEmail() { return values.get(EMAIL); }
    public String getCommunityId() { return values.get(COMMUNITY_ID); }
    public String getCommunityUrl() { return values.get(COMMUNITY_URL); }

    public Map<String, String> getAdditionalOauthValues() {
        return Collections.unmodifiableMap(additionalOauthValues);
    }

    /** Names files kept per org, user and community: "_<org>_<user>[_<community>]". */
    public String getCommunityLevelFilenameSuffix() {
        StringBuilder sb = new StringBuilder("_").append(getOrgId()).append('_').append(getUserId());
        if (getCommunityId() != null && !getCommunityId().isEmpty()) sb.append('_').append(getCommunityId());
        return sb.toString();
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (String key : KEYS) bundle.putString(key, values.get(key));
        Bundle extra = new Bundle();
        for (Map.Entry<String, String> e : additionalOauthValues.entrySet()) extra.putString(e.getKey(), e.getValue());
        bundle.putBundle(ADDITIONAL_OAUTH_VALUES, extra);
        return bundle;
    }

    /** Every field is named; one without a value holds JSON null. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (String key : KEYS) {
                String value = values.get(key);
                json.put(key, value == null ? JSONObject.NULL : value);
            }
            json.put(ADDITIONAL_OAUTH_VALUES, new JSONObject(additionalOauthValues));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** One account per org and user, whatever its current tokens. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserAccount)) return false;
        UserAccount other = (UserAccount) o;
        return Objects.equals(getOrgId(), other.getOrgId()) && Objects.equals(getUserId(), other.getUserId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getOrgId(), getUserId());
    }
}
