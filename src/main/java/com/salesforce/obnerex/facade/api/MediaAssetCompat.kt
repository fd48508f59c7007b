/*
 * A media asset: type, width, height and identifier, all non-null.
 */
package com.salesforce.obnerex.facade.api

interface MediaAssetCompat {
    val type: MediaAssetTypeCompat
    val width: Int
    val height: Int
    val identifier: String
}
