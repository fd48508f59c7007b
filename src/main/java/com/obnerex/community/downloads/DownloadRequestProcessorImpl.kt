/*
 * Chooses how to fetch a record's file from its id prefix and builds a download target from the
 * record's fields. findFile routes 068 ids to findContentVersion, 069 ids through the document's
 * latest published version, and ka ids with a field name to findArticleFile. All three paths end
 * in downloadable, which resolves the data path to a URL and settles the MIME type. Any exception
 * thrown on the way becomes FindDownloadableResult.Error.
 */
package com.obnerex.community.downloads

import android.content.Context
import android.webkit.MimeTypeMap
import com.obnerex.community.data.NetworkRequest
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.service.CallWithNetworkRequest
import com.obnerex.community.sfdcid.SfdcId
import com.obnerex.community.sites.Sites
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Finds a record's file over the REST API: a ContentVersion, the latest version of a
 * ContentDocument, or a file field of a knowledge article version.
 */
class DownloadRequestProcessorImpl(
    private val context: Context,
    private val restService: CallWithNetworkRequest,
    private val sites: Sites,
    private val markerScope: MarkerScope<GlobalMarker>
) : DownloadRequestProcessor {

    /**
     * Every property defaults to null, so a response that lacks a field still decodes, and the
     * code below decides what a missing value means.
     */
    @Serializable
    data class ContentVersion(
        @SerialName("Title") val title: String? = null,
        @SerialName("PathOnClient") val pathOnClient: String? = null,
        @SerialName("FileExtension") val fileExtension: String? = null,
        @SerialName("VersionData") val versionData: String? = null
    )

    @Serializable
    data class ContentDocument(@SerialName("LatestPublishedVersionId") val latestPublishedVersionId: String? = null)

    @Serializable
    data class KnowledgeArticle(@SerialName("ArticleType") val articleType: String? = null)

    override suspend fun findFile(sfdcId: SfdcId, fieldType: String?): FindDownloadableResult = try {
        when {
            sfdcId.id.startsWith(CONTENT_VERSION_PREFIX) -> findContentVersion(sfdcId)
            // For example, a 069 id fetches only LatestPublishedVersionId and reruns the
            // ContentVersion path with that id; a missing value gives Unsupported.
            sfdcId.id.startsWith(CONTENT_DOCUMENT_PREFIX) ->
                retrieve<ContentDocument>(restService, "ContentDocument", sfdcId, arrayOf("LatestPublishedVersionId"))
                    ?.latestPublishedVersionId
                    ?.let { findContentVersion(SfdcId.from(it)) }
                    ?: FindDownloadableResult.Unsupported
            // A ka id without a non-blank field name falls through to Unsupported.
            sfdcId.id.startsWith(KNOWLEDGE_PREFIX) && !fieldType.isNullOrBlank() -> findArticleFile(sfdcId, fieldType)
            else -> FindDownloadableResult.Unsupported
        }
    } catch (e: Exception) {
        FindDownloadableResult.Error(e)
    }

    private suspend fun findContentVersion(id: SfdcId): FindDownloadableResult {
        val version = retrieve<ContentVersion>(
            restService, "ContentVersion", id, arrayOf("Title", "PathOnClient", "FileExtension", "VersionData")
        ) ?: return FindDownloadableResult.Error(Throwable("No ContentVersion $id"))
        // Without VersionData there is nothing to download, which gives Unsupported rather than
        // Error.
        val data = version.versionData ?: return FindDownloadableResult.Unsupported
        // The extension is taken from FileExtension, else the text after the last dot of
        // PathOnClient: "report.pdf" gives "pdf", while a path with no dot or no path gives an
        // empty string.
        val extension = version.fileExtension ?: version.pathOnClient?.substringAfterLast('.', "").orEmpty()
        // With no PathOnClient, the name is the title plus any extension, so "Notes" and "txt"
        // give "Notes.txt" and "Notes" with no extension stays "Notes".
        val name = version.pathOnClient ?: listOfNotNull(version.title, extension.ifBlank { null }).joinToString(".")
        return downloadable(data, name, extension, null)
    }

    private suspend fun findArticleFile(id: SfdcId, field: String): FindDownloadableResult {
        val type = retrieveKnowledgeArticle(restService, "KnowledgeArticleVersion", id, arrayOf("ArticleType"))
            ?.articleType ?: return FindDownloadableResult.Unsupported
        // Decoded as JsonObject because the field names are built at runtime; field "Attachment"
        // asks for Attachment__Name__s, Attachment__ContentType__s and Attachment__Body__s.
        val fields = retrieve<JsonObject>(
            restService, type, id, arrayOf("${field}__Name__s", "${field}__ContentType__s", "${field}__Body__s")
        ) ?: return FindDownloadableResult.Error(Throwable("No $type $id"))
        val body = fields["${field}__Body__s"]?.jsonPrimitive?.contentOrNull ?: return FindDownloadableResult.Unsupported
        // The file name falls back to the field name, and the extension is whatever follows its
        // last dot, or empty.
        val name = fields["${field}__Name__s"]?.jsonPrimitive?.contentOrNull ?: field
        return downloadable(body, name, name.substringAfterLast('.', ""), fields["${field}__ContentType__s"]?.jsonPrimitive?.contentOrNull)
    }

    /**
     * The MIME type comes from the caller first, then from the lowercased extension ("PDF" looks
     * up "pdf"), and finally from application/octet-stream.
     */
    private fun downloadable(path: String, name: String, extension: String, mimeType: String?) =
        FindDownloadableResult.Downloadable(
            url = restService.resolveUrl(path),
            mimeType = mimeType
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
                ?: "application/octet-stream",
            fileName = name,
            fileExtension = extension
        )

    /**
     * The GET of a record's [fields] on the REST API.
     */
    fun retrieveRequest(objectType: String, id: String, vararg fields: String): NetworkRequest = NetworkRequest(
        method = "GET",
        headers = emptyMap(),
        path = "/services/data/$API_VERSION/sobjects/$objectType/$id" +
            if (fields.isEmpty()) "" else "?fields=" + fields.joinToString(","),
        mediaType = null,
        body = null
    )

    /**
     * findFile compares these prefixes against the start of the id string, so each route depends
     * on the id's first characters only.
     */
    private companion object {
        const val API_VERSION = "v59.0"
        const val CONTENT_VERSION_PREFIX = "068"
        const val CONTENT_DOCUMENT_PREFIX = "069"
        const val KNOWLEDGE_PREFIX = "ka"
    }
}
