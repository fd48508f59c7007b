/*
 * Downloads a file over HTTP with a bearer token and saves the response body under the app's
 * internal files directory, reporting the outcome as a FileDownloadResult rather than throwing.
 * downloadFile runs the request synchronously and passes a successful response to
 * writePdfContentInFile, which gets a checked path from createInternalFile and streams the body to
 * disk. An IOException from the network, the path check or the write becomes an Error result.
 */
package com.obnerex.community.filepreview.data

import android.content.Context
import com.obnerex.community.filepreview.domain.FileDownloadResult
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileDownloadRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    @Named("fileDownloadClient")private val httpClient: OkHttpClient,
){

    fun downloadFile(
        url: String,
        authToken: String,
        fileName: String
    ): FileDownloadResult {
        return try {
            val request = Request.Builder().url(url).addHeader("Authorization", "Bearer $authToken").build()
            // execute() blocks the calling thread until the response headers arrive.
            val response = httpClient.newCall(request).execute()

            if (response.isSuccessful) {
                FileDownloadResult.Success(writePdfContentInFile(fileName, response))
            } else {
                response.close()
                // The status code is still readable after close.
                FileDownloadResult.Error("Failed to download file: ${response.code}")
            }
        } catch (e: IOException) {
            FileDownloadResult.Error("Failed to download file: ${e.message}")
        }
    }

    private fun writePdfContentInFile(
        fileName: String,
        response: Response
    ): File {
        val file = createInternalFile(fileName)
        // Closing the body stream also releases the response; with a null body nothing is written
        // and the returned File may not exist.
        response.body?.byteStream()?.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        return file
    }

    fun createInternalFile(fileName: String): File {
        val file = File(context.filesDir, fileName)
        val baseDir = context.filesDir.canonicalFile
        // Canonical resolution collapses "..", so "../shared_prefs/x" lands outside filesDir and
        // is rejected, while "sub/a.pdf" passes; the trailing separator stops a sibling such as
        // "files2" from matching the "files" prefix.
        if (!file.canonicalPath.startsWith(baseDir.path + File.separator)) {
            throw IOException("Invalid file name: $fileName")
        }
        return file
    }
}
