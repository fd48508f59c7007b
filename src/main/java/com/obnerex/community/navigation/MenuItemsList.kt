/*
 * Mutable holder pairing menu items stored as one string with a numeric id defaulting to 0.
 */
package com.obnerex.community.navigation

data class MenuItemsList(var menuItems: String, var id: Long = 0)
