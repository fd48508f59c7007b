/*
 * Success-or-typed-error outcome, where ok is true only for Ok.
 */
package com.obnerex.community.interfaces

sealed class JsonStatusResult(val ok: Boolean) {
    data class Error<T>(val errorType: T) : JsonStatusResult(false)
    object Ok : JsonStatusResult(true)
}
