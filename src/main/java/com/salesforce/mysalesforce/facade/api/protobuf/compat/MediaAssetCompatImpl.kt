/*
 * Converts media assets between protobuf and the compat view. The type crosses by constant name,
 * so both enums must keep matching names, or valueOf throws IllegalArgumentException; width,
 * height and identifier are copied as they are. For example, a compat IMAGE asset is written with
 * MediaAssetType.IMAGE's number.
 */
package com.salesforce.mysalesforce.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAsset
import com.salesforce.mobile.publisher.facade.v4.FacadeV4.MediaAssetType
import com.salesforce.mysalesforce.facade.api.MediaAssetCompat
import com.salesforce.obnerex.facade.api.MediaAssetTypeCompat
import com.salesforce.obnerex.facade.api.protobuf.data.PublisherMediaAssetCompat

fun MediaAsset.asCompat(): MediaAssetCompat = PublisherMediaAssetCompat(
    MediaAssetTypeCompat.valueOf(type.name), width, height, identifier
)

fun MediaAssetCompat.asProto(): MediaAsset = MediaAsset.newBuilder()
    // UNRECOGNIZED has no number: -1 is one no constant has, so it reads back as UNRECOGNIZED.
    .setTypeValue(if (type == MediaAssetTypeCompat.UNRECOGNIZED) -1 else MediaAssetType.valueOf(type.name).number)
    .setWidth(width)
    .setHeight(height)
    .setIdentifier(identifier)
    .build()
