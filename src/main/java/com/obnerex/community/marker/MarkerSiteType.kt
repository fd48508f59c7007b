/*
 * Maps a nullable flag to one of three singleton site kinds, so a missing value becomes its own
 * case rather than a default.
 */
package com.obnerex.community.marker

sealed class MarkerSiteType {

    object CLWR : MarkerSiteType()
    object AURA : MarkerSiteType()
    object UNSPECIFIED : MarkerSiteType() // for null values

    companion object {
        /**
         * Example: true gives CLWR and false gives AURA.
         */
        fun fromBoolean(isClwr: Boolean?): MarkerSiteType {
            return when (isClwr) {
                true -> CLWR
                false -> AURA
                else -> UNSPECIFIED
            }
        }
    }
}
