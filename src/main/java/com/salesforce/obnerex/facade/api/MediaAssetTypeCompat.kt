/*
 * Media asset kinds; UNRECOGNIZED is written to protobuf as -1.
 */
package com.salesforce.obnerex.facade.api

enum class MediaAssetTypeCompat { IMAGE, UNRECOGNIZED }
