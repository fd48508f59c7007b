/*
 * Models a request's outcome as either a text result or a stream result, each passing its HTTP
 * code, optional error and success flag up to the shared base.
 */
package com.obnerex.community.data

import java.io.InputStream

sealed class NetworkResponse private constructor(
    val httpCode: Int,
    val error: Throwable?,
    val successful: Boolean

) {
    companion object {

        /**
         * Canonical class names that can serve as type tags; they are nullable because
         * canonicalName can return null.
         */
        val STRING_TYPE: String? = StringResponse::class.java.canonicalName
        val STREAM_TYPE: String? = StreamResponse::class.java.canonicalName

    }

    data class StringResponse(val code: Int,
                              val err: Throwable?,
                              val success: Boolean,
                              val data: String) : NetworkResponse(code, err, success)

    data class StreamResponse(val code: Int,
                              val err: Throwable?,
                              val success: Boolean,
                              val data: InputStream?) : NetworkResponse(code, err, success)

}
