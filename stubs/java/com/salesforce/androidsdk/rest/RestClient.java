/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.rest.RestClient):
 * sends requests with OkHttp to the account's instance server, with the account's bearer
 * token; on a 401 the token is refreshed at the login server once and the request sent again.
 */
package com.salesforce.androidsdk.rest;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;
import com.salesforce.androidsdk.auth.HttpAccess;
import com.salesforce.androidsdk.auth.OAuth2;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {

    private final ClientInfo clientInfo;
    private final String clientId;
    private final List<String> additionalOauthKeys;
    private final UserAccountManager accounts;
    private volatile UserAccount account;

    RestClient(ClientInfo clientInfo, UserAccount account, String clientId, List<String> additionalOauthKeys,
               UserAccountManager accounts) {
        this.clientInfo = clientInfo;
        this.account = account;
        this.clientId = clientId;
        this.additionalOauthKeys = additionalOauthKeys;
        this.accounts = accounts;
    }

    UserAccount getAccount() { return account; }

    void setAccount(UserAccount account) { this.account = account; }

    public ClientInfo getClientInfo() { return clientInfo; }

    /** The session's tokens and servers, as the pages' bridge hands them on. */
    public JSONObject getJsonCredentials() {
        JSONObject json = new JSONObject();
        UserAccount acct = account;
        try {
            json.put("clientId", clientId);
            json.put("instanceUrl", str(clientInfo.instanceUrl));
            json.put("loginUrl", str(clientInfo.loginUrl));
            json.put("identityUrl", str(clientInfo.identityUrl));
            json.put("userId", clientInfo.userId);
            json.put("orgId", clientInfo.orgId);
            json.put("communityId", clientInfo.communityId);
            json.put("communityUrl", clientInfo.communityUrl);
            if (acct != null) {
                json.put("accessToken", acct.getAuthToken());
                json.put("refreshToken", acct.getRefreshToken());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String str(URI uri) { return uri == null ? null : uri.toString(); }

    public RestResponse sendSync(RestRequest request) throws IOException {
        OkHttpClient http = HttpAccess.DEFAULT.getOkHttpClient();
        Response response = http.newCall(build(request)).execute();
        UserAccount acct = account;
        if (response.code() == 401 && acct != null && acct.getRefreshToken() != null) {
            response.close();
            refresh(http, acct);
            response = http.newCall(build(request)).execute();
        }
        return new RestResponse(response);
    }

    private synchronized void refresh(OkHttpClient http, UserAccount acct) throws IOException {
        OAuth2.TokenEndpointResponse tr = OAuth2.refreshAuthToken(http, acct.getLoginServer(), clientId,
                acct.getRefreshToken(), additionalOauthKeys);
        acct.updateTokens(tr);
        if (acct.equals(accounts.getCurrentUser())) accounts.setCurrentUser(acct);
    }

    private Request build(RestRequest request) {
        Request.Builder builder = new Request.Builder().url(clientInfo.resolveUrl(request.getPath()).toString());
        for (Map.Entry<String, String> e : request.getAdditionalHttpHeaders().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        UserAccount acct = account;
        if (acct != null && acct.getAuthToken() != null) builder.header("Authorization", "Bearer " + acct.getAuthToken());
        RequestBody body = request.getRequestBody();
        switch (request.getMethod()) {
            case GET: case HEAD: case DELETE:
                builder.method(request.getMethod().name(), body);
                break;
            default:
                builder.method(request.getMethod().name(), body != null ? body : RequestBody.create(new byte[0]));
        }
        return builder.build();
    }

    /** Where the session's requests go; equal when every server and id is. */
    public static class ClientInfo {
        public final URI instanceUrl;
        public final URI loginUrl;
        public final URI identityUrl;
        public final String userId;
        public final String orgId;
        public final String communityId;
        public final String communityUrl;

        public ClientInfo(URI instanceUrl, URI loginUrl, URI identityUrl, String userId, String orgId,
                          String communityId, String communityUrl) {
            this.instanceUrl = instanceUrl;
            this.loginUrl = loginUrl;
            this.identityUrl = identityUrl;
            this.userId = userId;
            this.orgId = orgId;
            this.communityId = communityId;
            this.communityUrl = communityUrl;
        }

        /** An absolute URL stays as it is; a path goes onto the instance server. */
        public URI resolveUrl(String path) {
            URI given = URI.create(path);
            if (given.isAbsolute() || instanceUrl == null) return given;
            String base = instanceUrl.toString();
            if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
            return URI.create(base + (path.startsWith("/") ? path : "/" + path));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ClientInfo)) return false;
            ClientInfo c = (ClientInfo) o;
            return Objects.equals(instanceUrl, c.instanceUrl) && Objects.equals(loginUrl, c.loginUrl)
                    && Objects.equals(identityUrl, c.identityUrl) && Objects.equals(userId, c.userId)
                    && Objects.equals(orgId, c.orgId) && Objects.equals(communityId, c.communityId)
                    && Objects.equals(communityUrl, c.communityUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(instanceUrl, loginUrl, identityUrl, userId, orgId, communityId, communityUrl);
        }
    }
}
