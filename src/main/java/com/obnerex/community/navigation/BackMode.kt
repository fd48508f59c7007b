package com.obnerex.community.navigation

/**
 * What back does on the main screen: go back to the previous tab, or leave the app.
 */
enum class BackMode {
    BackShowsNavigation,
    BackExits,
}
