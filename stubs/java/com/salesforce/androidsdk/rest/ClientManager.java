/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.rest.ClientManager):
 * hands out one REST client per signed-in account (and one for guests), and the login
 * options (login server, connected app, extra authorize parameters).
 */
package com.salesforce.androidsdk.rest;

import android.os.Bundle;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientManager {

    private static final Map<String, RestClient> CLIENTS = new ConcurrentHashMap<>();

    private final UserAccountManager accounts;
    private final LoginOptions loginOptions;
    private final List<String> additionalOauthKeys;
    private final String unauthenticatedUrl;

    /** unauthenticatedUrl: the server guests' requests go to (the login server). */
    public ClientManager(UserAccountManager accounts, LoginOptions loginOptions, List<String> additionalOauthKeys,
                         String unauthenticatedUrl) {
        this.accounts = accounts;
        this.loginOptions = loginOptions;
        this.additionalOauthKeys = additionalOauthKeys;
        this.unauthenticatedUrl = unauthenticatedUrl;
    }

    /** The current user's client. */
    public RestClient peekRestClient() {
        return peekRestClient(accounts.getCurrentUser());
    }

    public RestClient peekRestClient(UserAccount account) {
        if (account == null || account.getAuthToken() == null) {
            throw new AccountInfoNotFoundException("No signed-in account");
        }
        String key = account.getOrgId() + "/" + account.getUserId();
        RestClient.ClientInfo info = new RestClient.ClientInfo(uri(account.getInstanceServer()),
                uri(account.getLoginServer()), uri(account.getIdUrl()), account.getUserId(), account.getOrgId(),
                account.getCommunityId(), account.getCommunityUrl());
        return CLIENTS.compute(key, (k, client) -> {
            if (client == null || !client.getClientInfo().equals(info)) {
                return new RestClient(info, account, clientId(), additionalOauthKeys, accounts);
            }
            if (!account.getAuthToken().equals(client.getAccount().getAuthToken())) client.setAccount(account);
            return client;
        });
    }

    public RestClient peekUnauthenticatedRestClient() {
        String key = "guest:" + unauthenticatedUrl;
        return CLIENTS.computeIfAbsent(key, k -> new RestClient(
                new RestClient.ClientInfo(uri(unauthenticatedUrl), uri(unauthenticatedUrl), null,
                        null, null, null, null),
                null, clientId(), additionalOauthKeys, accounts));
    }

    /** Forgets the account's client (at logout). */
    public static void removeRestClient(UserAccount account) {
        if (account != null) CLIENTS.remove(account.getOrgId() + "/" + account.getUserId());
    }

    private String clientId() {
        return loginOptions == null ? null : loginOptions.getOauthClientId();
    }

    private static URI uri(String url) {
        return url == null || url.isEmpty() ? null : URI.create(url);
    }

    public static class AccountInfoNotFoundException extends RuntimeException {
        public AccountInfoNotFoundException(String message) {
            super(message);
        }
    }

    public static class LoginOptions {
        private static final String LOGIN_URL = "loginUrl";
        private static final String CALLBACK_URL = "oauthCallbackUrl";
        private static final String CLIENT_ID = "oauthClientId";
        private static final String SCOPES = "oauthScopes";
        private static final String JWT = "jwt";
        private static final String ADDITIONAL_PARAMETERS = "additionalParameters";

        private final String loginUrl;
        private final String oauthCallbackUrl;
        private final String oauthClientId;
        private final List<String> oauthScopes;
        private final String jwt;
        private Map<String, String> additionalParameters;

        public LoginOptions(String loginUrl, String oauthCallbackUrl, String oauthClientId, List<String> oauthScopes,
                            String jwt, Map<String, String> additionalParameters) {
            this.loginUrl = loginUrl;
            this.oauthCallbackUrl = oauthCallbackUrl;
            this.oauthClientId = oauthClientId;
            this.oauthScopes = oauthScopes == null ? new ArrayList<>() : oauthScopes;
            this.jwt = jwt;
            this.additionalParameters = additionalParameters;
        }

        public String getLoginUrl() { return loginUrl; }
        public String getOauthCallbackUrl() { return oauthCallbackUrl; }
        public String getOauthClientId() { return oauthClientId; }
        public List<String> getOauthScopes() { return oauthScopes; }
        public String getJwt() { return jwt; }
        public Map<String, String> getAdditionalParameters() { return additionalParameters; }
        public void setAdditionalParameters(Map<String, String> additionalParameters) {
            this.additionalParameters = additionalParameters;
        }

        public Bundle asBundle() {
            Bundle bundle = new Bundle();
            bundle.putString(LOGIN_URL, loginUrl);
            bundle.putString(CALLBACK_URL, oauthCallbackUrl);
            bundle.putString(CLIENT_ID, oauthClientId);
            bundle.putStringArray(SCOPES, oauthScopes.toArray(new String[0]));
            bundle.putString(JWT, jwt);
            if (additionalParameters != null) {
                Bundle extra = new Bundle();
                for (Map.Entry<String, String> e : additionalParameters.entrySet()) extra.putString(e.getKey(), e.getValue());
                bundle.putBundle(ADDITIONAL_PARAMETERS, extra);
            }
            return bundle;
        }

        /** The options a bundle made by asBundle() holds, or null when it holds none. */
        public static LoginOptions fromBundle(Bundle bundle) {
            if (bundle == null || bundle.getString(CLIENT_ID) == null) return null;
            String[] scopes = bundle.getStringArray(SCOPES);
            Map<String, String> extra = null;
            Bundle extraBundle = bundle.getBundle(ADDITIONAL_PARAMETERS);
            if (extraBundle != null) {
                extra = new HashMap<>();
                for (String key : extraBundle.keySet()) extra.put(key, extraBundle.getString(key));
            }
            return new LoginOptions(bundle.getString(LOGIN_URL), bundle.getString(CALLBACK_URL),
                    bundle.getString(CLIENT_ID), scopes == null ? null : new ArrayList<>(Arrays.asList(scopes)),
                    bundle.getString(JWT), extra);
        }
    }
}
