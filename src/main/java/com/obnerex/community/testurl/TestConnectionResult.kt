package com.obnerex.community.testurl

/**
 * The outcome of one request to a site: it answered, or why it did not.
 */
sealed class TestConnectionResult {
    data class Success(val statusCode: Int) : TestConnectionResult()

    sealed class Error : TestConnectionResult() {
        data class Status(val statusCode: Int) : Error()
        data class Unreachable(val cause: Throwable) : Error()
    }
}
