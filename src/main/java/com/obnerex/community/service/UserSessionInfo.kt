/*
 * Pairs a user with an optional RestClient for their session.
 */
package com.obnerex.community.service

import com.obnerex.community.model.User
import com.salesforce.androidsdk.rest.RestClient

data class UserSessionInfo(val user: User, val restClient: RestClient?)
