/*
 * Clears the navigation cache by setting NativeConfig's parsed config to null.
 */
package com.obnerex.community.navigation

fun clearNativeNavigationCache() {
    NativeConfig.parsedNativeConfig = null
}
