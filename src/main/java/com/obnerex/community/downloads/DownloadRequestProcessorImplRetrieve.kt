/*
 * Fetches one record's chosen fields through the caller's request and decodes the streamed JSON
 * into any reified type, or returns null when no body comes back.
 */
package com.obnerex.community.downloads

import com.obnerex.community.data.NetworkResponse
import com.obnerex.community.json.jsonMapper
import com.obnerex.community.service.CallWithNetworkRequest
import com.obnerex.community.sfdcid.SfdcId
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.decodeFromStream

suspend inline fun <reified T> DownloadRequestProcessorImpl.retrieve(
    request: CallWithNetworkRequest,
    objectType: String,
    id: SfdcId,
    fields: Array<String>
): T? = coroutineScope {
    request.updateRestClient()
    // Any response other than a stream response makes the cast throw; a null body skips decoding.
    request
        .sendSyncForStream(this@retrieve.retrieveRequest(objectType, id.toString(), *fields))
        .let { it as NetworkResponse.StreamResponse }
        .data
        ?.let { jsonMapper().decodeFromStream<T>(it) }
}
