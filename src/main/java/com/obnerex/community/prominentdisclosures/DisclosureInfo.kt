package com.obnerex.community.prominentdisclosures

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obnerex.community.permissions.SimplePermission
import java.util.EnumSet

/**
 * One page of the disclosure pager: the permission it asks for, its title, the usage texts shown
 * beneath, and its icon.
 */
interface DisclosureInfo {
    val permission: SimplePermission

    @get:StringRes
    val title: Int

    val usageDescriptions: List<String?>

    @get:DrawableRes
    val icon: Int
}

/**
 * Where a disclosure's text comes from.
 */
enum class DisclosureSource {
    CUSTOMER_DEFINED,
}

data class DisclosureInfoImpl(
    override val permission: SimplePermission,
    val sources: EnumSet<DisclosureSource>,
    @StringRes override val title: Int,
    override val usageDescriptions: List<String?>,
    @DrawableRes override val icon: Int,
) : DisclosureInfo
