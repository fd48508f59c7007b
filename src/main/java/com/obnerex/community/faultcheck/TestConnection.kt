package com.obnerex.community.faultcheck

import com.obnerex.community.testurl.TestConnectionResult
import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

private val testClient by lazy {
    OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
}

/**
 * Requests the URL once (redirects followed) on the calling thread: an answer below 400 is a
 * reachable site, any other answer or a failed connection is an error.
 */
fun URI.testConnection(): TestConnectionResult = try {
    testClient.newCall(Request.Builder().url(toString()).build()).execute().use { response ->
        if (response.code < 400) {
            TestConnectionResult.Success(response.code)
        } else {
            TestConnectionResult.Error.Status(response.code)
        }
    }
} catch (e: Exception) {
    TestConnectionResult.Error.Unreachable(e)
}
