package com.salesforce.nimbus.plugin.appreviewservice

/**
 * Holds the callback of the pending requestAppReview call.
 */
object AppReviewServiceInstance {

    /**
     * Callback to be executed upon successful or error run of requestAppReview call
     */
    lateinit var requestAppReviewCallback: (error: AppReviewServiceFailure?) -> Unit

    /**
     * Invokes given requestAppReviewCallback with null data param
     */
    fun successfulAppReview() {
        // Throws UninitializedPropertyAccessException if no requestAppReview call has stored a
        // callback yet. Each call overwrites the previous callback.
        requestAppReviewCallback.invoke(null)
    }

    /**
     * Invokes requestAppReviewCallback with the given failure
     * @param error a [AppReviewServiceFailure] instance
     */
    fun failedAppReview(error: AppReviewServiceFailure) {
        requestAppReviewCallback.invoke(error)
    }
}
