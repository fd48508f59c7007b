/*
 * Gathers the platform services an extension can reach, such as navigation, networking, caching,
 * logging and UI rendering, along with the current user and application context, into one holder
 * whose every field defaults to null, so any caller must handle an absent service.
 */
package com.salesforce.mobile.extension.sdk.api

import com.salesforce.mobile.extension.sdk.api.app.Permissions
import com.salesforce.mobile.extension.sdk.api.cache.Cache
import com.salesforce.mobile.extension.sdk.api.logging.Eventing
import com.salesforce.mobile.extension.sdk.api.logging.Instrumentation
import com.salesforce.mobile.extension.sdk.api.logging.Logger
import com.salesforce.mobile.extension.sdk.api.navigation.Navigation
import com.salesforce.mobile.extension.sdk.api.network.Network
import com.salesforce.mobile.extension.sdk.api.service.ServiceProvider
import com.salesforce.mobile.extension.sdk.api.ui.UIRendering
import com.salesforce.mobile.extension.sdk.common.models.ApplicationContext
import com.salesforce.mobile.extension.sdk.common.models.User

/**
 * Only permissions is a var, so it alone can be replaced after construction.
 */
class PlatformAPI(
    val navigation: Navigation? = null,
    val network: Network? = null,
    val cache: Cache? = null,
    val instrumentation: Instrumentation? = null,
    val eventing: Eventing? = null,
    val ui: UIRendering? = null,
    val logger: Logger? = null,
    val user: User? = null,
    val applicationContext: ApplicationContext? = null,
    var permissions: Permissions? = null,
    val serviceProvider: ServiceProvider? = null
)
