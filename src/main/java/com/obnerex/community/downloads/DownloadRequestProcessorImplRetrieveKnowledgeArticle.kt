/*
 * Runs the same fetch as the generic retrieve, but decodes the streamed JSON straight into a
 * KnowledgeArticle, returning null when the response carries no body.
 */
package com.obnerex.community.downloads

import com.obnerex.community.data.NetworkResponse
import com.obnerex.community.json.jsonMapper
import com.obnerex.community.service.CallWithNetworkRequest
import com.obnerex.community.sfdcid.SfdcId
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.decodeFromStream

suspend inline fun DownloadRequestProcessorImpl.retrieveKnowledgeArticle(
    request: CallWithNetworkRequest,
    objectType: String,
    id: SfdcId,
    fields: Array<String>
): DownloadRequestProcessorImpl.KnowledgeArticle? = coroutineScope {
    request.updateRestClient()
    // A non-stream response makes this cast throw rather than return null; only a missing body
    // gives null.
    request
        .sendSyncForStream(this@retrieveKnowledgeArticle.retrieveRequest(objectType, id.toString(), *fields))
        .let { it as NetworkResponse.StreamResponse }
        .data
        ?.let { jsonMapper().decodeFromStream<DownloadRequestProcessorImpl.KnowledgeArticle>(it) }
}
