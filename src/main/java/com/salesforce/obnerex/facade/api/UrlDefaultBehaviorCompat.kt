/*
 * Default URL handling choices; UNRECOGNIZED is written back to protobuf as -1.
 */
package com.salesforce.obnerex.facade.api

enum class UrlDefaultBehaviorCompat {
    IN_APP_BROWSER,
    WITHIN_APP,
    EXTERNAL_BROWSER,
    IN_APP_BROWSER_SHARED_COOKIES,
    UNRECOGNIZED
}
