/*
 * Multi-app SSO identity provider with a scheme and a presence check.
 */
package com.salesforce.obnerex.facade.api

interface MultiAppSsoIdentityProviderCompat {
    val scheme: String

    fun isPresent(): Boolean
}
