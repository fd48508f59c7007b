/*
 * Carries one media asset's type, width, height and identifier as an immutable value behind
 * MediaAssetCompat, compared field by field.
 */
package com.salesforce.obnerex.facade.api.protobuf.data

import com.salesforce.obnerex.facade.api.MediaAssetCompat
import com.salesforce.obnerex.facade.api.MediaAssetTypeCompat

internal data class PublisherMediaAssetCompat(
  override val type: MediaAssetTypeCompat,
  override val width: Int,
  override val height: Int,
  override val identifier: String
) : MediaAssetCompat
