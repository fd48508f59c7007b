/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.rest.RestRequest):
 * method, path (relative to the instance server, or absolute), body and extra headers.
 */
package com.salesforce.androidsdk.rest;

import java.util.Collections;
import java.util.Map;

import okhttp3.RequestBody;

public class RestRequest {

    public enum RestMethod { GET, POST, PUT, DELETE, PATCH, HEAD }

    private final RestMethod method;
    private final String path;
    private final RequestBody requestBody;
    private final Map<String, String> additionalHttpHeaders;

    public RestRequest(RestMethod method, String path) {
        this(method, path, null, null);
    }

    public RestRequest(RestMethod method, String path, RequestBody requestBody, Map<String, String> additionalHttpHeaders) {
        this.method = method;
        this.path = path;
        this.requestBody = requestBody;
        this.additionalHttpHeaders = additionalHttpHeaders == null ? Collections.emptyMap() : additionalHttpHeaders;
    }

    public RestMethod getMethod() { return method; }
    public String getPath() { return path; }
    public RequestBody getRequestBody() { return requestBody; }
    public Map<String, String> getAdditionalHttpHeaders() { return additionalHttpHeaders; }
}
