/*
 * Converts user permissions between the protobuf UserPermission message and the
 * UserPermissionCompat interface. The type crosses by enum constant name, and the description
 * crosses only when it is present.
 */
package com.salesforce.obnerex.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.UserPermissionCompat
import com.salesforce.obnerex.facade.api.UserPermissionTypeCompat
import com.salesforce.obnerex.facade.api.protobuf.data.PublisherUserPermissionCompat

/**
 * valueOf throws IllegalArgumentException when the proto type's name has no matching
 * UserPermissionTypeCompat constant.
 */
fun FacadeV4.UserPermission.asCompat(): UserPermissionCompat =
    PublisherUserPermissionCompat(UserPermissionTypeCompat.valueOf(type.name), description)

fun UserPermissionCompat.asProto(): FacadeV4.UserPermission = FacadeV4.UserPermission.newBuilder()
    // UNRECOGNIZED has no number: -1 is one no constant has, so it reads back as UNRECOGNIZED.
    .setTypeValue(if (type == UserPermissionTypeCompat.UNRECOGNIZED) -1 else FacadeV4.UserPermissionType.valueOf(type.name).number)
    .apply { this@asProto.description?.let { setDescription(it) } }
    .build()
