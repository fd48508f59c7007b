/*
 * Holds bottom drawer menu items as one Parcelable value, empty by default.
 */
package com.obnerex.community.activity.ui.bottomdrawer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListedMenuItems(val items: List<BottomDrawerMenuItem> = emptyList()) : Parcelable
