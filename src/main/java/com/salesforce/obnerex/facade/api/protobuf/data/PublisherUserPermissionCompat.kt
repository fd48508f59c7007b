/*
 * Holds the PublisherUserPermissionCompat data class, the module-internal UserPermissionCompat
 * value that asCompat builds from a protobuf user permission.
 */
package com.salesforce.obnerex.facade.api.protobuf.data

import com.salesforce.obnerex.facade.api.UserPermissionCompat
import com.salesforce.obnerex.facade.api.UserPermissionTypeCompat

internal data class PublisherUserPermissionCompat(
  override val type: UserPermissionTypeCompat,
  override val description: String?
) : UserPermissionCompat
