/*
 * Known features; each SerialName sets the serialized form, so EnhancedDownloads is written as
 * "isEnhancedDownloadEnabled".
 */
package com.obnerex.community.feature

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class FeatureName {
    @SerialName("forceAppUpdate")
    ForceAppUpdate,

    @SerialName("isEnhancedDownloadEnabled")
    EnhancedDownloads,

    @SerialName("skipNativeConfigFromHam")
    SkipNativeConfigFromHam
}
