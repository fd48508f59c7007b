package com.salesforce.nimbus.plugin.appreviewservice

/**
 * What a page can ask of the app-review plug-in.
 */
interface AppReviewServiceInterface {
    fun requestAppReview(options: AppReviewServiceOptions?, callback: (AppReviewServiceFailure?) -> Unit)
}
