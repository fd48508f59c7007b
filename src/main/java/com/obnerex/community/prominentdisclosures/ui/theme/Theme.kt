/*
 * A Material 3 light theme whose primary colour is passed in as an ARGB int.
 */
package com.obnerex.community.prominentdisclosures.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * An opaque light grey, given as an ARGB literal.
 */
val FoundationGray = Color(0xFFC9C9C9)

/**
 * Material theme whose primary colour is the site's (the activity's colorPrimary).
 */
@Composable
fun CommunitiesAndroidTheme(
    facadePrimaryColor: Int,
    content: @Composable () -> Unit,
) {
    // Only primary is overridden; every other role keeps the default light scheme.
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Color(facadePrimaryColor)),
        content = content,
    )
}
