/*
 * Enumerates two data-source values for the native configuration: HAM and SERVLET.
 */
package com.obnerex.community.navigation

enum class NativeConfigDataSource {
    HAM,
    SERVLET
}
