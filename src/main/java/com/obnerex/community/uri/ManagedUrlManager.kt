package com.obnerex.community.uri

import java.net.URI

/**
 * The app's URL rules (issue 13 writes only the rule the download manager asks; the URL-rules issue
 * brings the rest).
 */
interface ManagedUrlManager {
    /** Whether [uri] is a page of the active site itself. */
    fun isStrictlyWithinApp(uri: URI): Boolean
}
