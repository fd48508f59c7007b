/*
 * Opening a record yields its page reference and URI, a not-opened or still-opening state, or a
 * need for authentication, in the same shape as LoadUrlResult.
 */
package com.obnerex.community.navigation.urlloader

import java.net.URI

sealed class OpenRecordResult {
    data class OpenedRecord(val pageRef: String, val url: URI) : OpenRecordResult()

    sealed class RecordNotOpened : OpenRecordResult() {
        object NotOpened : RecordNotOpened()
        object Opening : RecordNotOpened()
    }

    object AuthRequired : OpenRecordResult()
}
