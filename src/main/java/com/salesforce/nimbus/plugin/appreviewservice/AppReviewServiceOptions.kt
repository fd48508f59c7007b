/*
 * Defaults to false, so repeated requests for one version aren't ignored.
 */
package com.salesforce.nimbus.plugin.appreviewservice

import kotlinx.serialization.Serializable

@Serializable
data class AppReviewServiceOptions(val ignoreIfAlreadyRequestedForCurrentVersion: Boolean = false)
