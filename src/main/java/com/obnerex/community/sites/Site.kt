package com.obnerex.community.sites

/**
 * A community site: its URL and whether it is an LWR or an Aura site.
 */
data class Site(
    val url: String,
    val communityType: CommunityType
) {
    /**
     * [markerName] is the value markers report.
     */
    enum class CommunityType(val markerName: String) {
        LWR("CLWR"),
        Aura("AURA")
    }
}
