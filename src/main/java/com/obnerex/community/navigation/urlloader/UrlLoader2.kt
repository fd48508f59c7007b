package com.obnerex.community.navigation.urlloader

import java.net.URI

/**
 * Loads a tab's pages: a URL by [LoadUrlMode], a record by page reference.
 */
interface UrlLoader2 {
    suspend fun loadUrl(mode: LoadUrlMode): LoadUrlResult
    suspend fun openRecord(pageRef: String, startPage: URI): OpenRecordResult
    suspend fun reset()
}
