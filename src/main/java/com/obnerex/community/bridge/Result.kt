/*
 * Sealed success-or-failure wrapper: Ok holds a non-null value, Error a Throwable.
 */
package com.obnerex.community.bridge

/**
 * Simple [Result] type.
 */
sealed class Result<out T> {
    data class Ok<T : Any>(val value: T) : Result<T>()
    data class Error(val error: Throwable) : Result<Nothing>()
}
