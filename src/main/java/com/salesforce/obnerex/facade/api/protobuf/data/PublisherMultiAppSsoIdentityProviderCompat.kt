/*
 * Wraps a single scheme string as a MultiAppSsoIdentityProviderCompat.
 */
package com.salesforce.obnerex.facade.api.protobuf.data

import com.salesforce.obnerex.facade.api.MultiAppSsoIdentityProviderCompat

internal data class PublisherMultiAppSsoIdentityProviderCompat(
  override val scheme: String
) : MultiAppSsoIdentityProviderCompat {
  /**
   * Only an empty scheme gives false: " " or any other string gives true.
   */
  override fun isPresent(): Boolean {
    return scheme.isNotEmpty()
  }
}
