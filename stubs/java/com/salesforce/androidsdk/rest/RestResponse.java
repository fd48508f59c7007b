/*
 * Stand-in for the maker's mobile SDK (com.salesforce.androidsdk.rest.RestResponse):
 * the answer of a REST call, as text or as a stream.
 */
package com.salesforce.androidsdk.rest;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class RestResponse {

    private final Response response;
    private String text;

    RestResponse(Response response) {
        this.response = response;
    }

    public int getStatusCode() { return response.code(); }

    public boolean isSuccess() { return response.isSuccessful(); }

    /** The whole body as text (read once, then kept). */
    public synchronized String asString() throws IOException {
        if (text == null) text = response.body() == null ? "" : response.body().string();
        return text;
    }

    /** The body as it arrives; the caller closes it. */
    public InputStream asInputStream() {
        return response.body() == null ? InputStream.nullInputStream() : response.body().byteStream();
    }
}
