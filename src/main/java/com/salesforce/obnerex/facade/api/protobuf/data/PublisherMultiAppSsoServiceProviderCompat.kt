/*
 * Carries one service provider's name, optional icons, consumer key, redirect URI and scheme as an
 * immutable value behind MultiAppSsoServiceProviderCompat.
 */
package com.salesforce.obnerex.facade.api.protobuf.data

import com.salesforce.obnerex.facade.api.MediaAssetCompat
import com.salesforce.obnerex.facade.api.MultiAppSsoServiceProviderCompat
import com.salesforce.obnerex.facade.api.MultiAppSsoServiceProviderIconCompat

/**
 * Only icon and serviceIcon may be null, and they default to null; a caller that omits them must
 * pass the later strings by name.
 */
internal data class PublisherMultiAppSsoServiceProviderCompat(
  override val name: String,
  override val icon: MediaAssetCompat? = null,
  override val serviceIcon: MultiAppSsoServiceProviderIconCompat? = null,
  override val consumerKey: String,
  override val redirectUri: String,
  override val scheme: String
) : MultiAppSsoServiceProviderCompat
