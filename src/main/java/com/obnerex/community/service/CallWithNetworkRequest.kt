package com.obnerex.community.service

import com.obnerex.community.data.NetworkRequest
import com.obnerex.community.data.NetworkResponse
import com.salesforce.androidsdk.app.SalesforceSDKManager
import com.salesforce.androidsdk.rest.ClientManager
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.rest.RestRequest
import java.net.URI
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the app's [NetworkRequest]s with the signed-in user's REST client (bearer token, refreshed
 * on 401). [updateRestClient] picks up the current user's client before a call.
 */
open class CallWithNetworkRequest(
    private val clientManager: () -> ClientManager = { SalesforceSDKManager.getInstance().clientManager }
) {
    private var restClient: RestClient? = null

    fun updateRestClient() {
        restClient = clientManager().peekRestClient()
    }

    private val client: RestClient
        get() = restClient ?: clientManager().peekRestClient().also { restClient = it }

    fun sendSyncForStream(request: NetworkRequest): NetworkResponse {
        val body = request.body?.toRequestBody(request.mediaType?.toMediaTypeOrNull())
        val response = client.sendSync(
            RestRequest(RestRequest.RestMethod.valueOf(request.method), request.path, body, request.headers)
        )
        if (!response.isSuccess) response.asInputStream().close()
        return NetworkResponse.StreamResponse(
            response.statusCode,
            if (response.isSuccess) null else Throwable("HTTP ${response.statusCode} for ${request.path}"),
            response.isSuccess,
            if (response.isSuccess) response.asInputStream() else null
        )
    }

    /** A path of the REST API as the absolute URL on the user's instance. */
    fun resolveUrl(path: String): URI = client.clientInfo.resolveUrl(path)
}
