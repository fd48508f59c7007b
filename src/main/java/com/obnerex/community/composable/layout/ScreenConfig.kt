/*
 * Chooses a vertical arrangement and title and body text styles from the device configuration,
 * switching all three to a compact variant when the screen is small and in landscape.
 */
package com.obnerex.community.composable.layout

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle

data class ScreenConfig(
    val isSmallLandscape: Boolean,
    val verticalArrangement: Arrangement.Vertical,
    val titleStyle: TextStyle,
    val descStyle: TextStyle
)

@Composable
fun rememberScreenConfig(
    configuration: Configuration = LocalConfiguration.current
): ScreenConfig {

    // Em paisagem, alturas menores que 400 dp e larguras de até 720 dp são consideradas pequenas.
    val isSmallLandscape = (
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && configuration.screenHeightDp < 400
                    && configuration.screenWidthDp <= 720
            )

    /**
     * A compact screen aligns content at the top and uses smaller styles; for example, a 700x360
     * dp landscape screen gets Top, titleSmall and bodySmall, while an 800x360 dp one gets Center,
     * headlineSmall and bodyMedium.
     */
    val verticalArrangement = if (isSmallLandscape) Arrangement.Top else Arrangement.Center
    val titleStyle = if (isSmallLandscape) MaterialTheme.typography.titleSmall else MaterialTheme.typography.headlineSmall
    val descStyle = if (isSmallLandscape) MaterialTheme.typography.bodySmall else MaterialTheme.typography.bodyMedium

    return ScreenConfig(
        isSmallLandscape = isSmallLandscape,
        verticalArrangement = verticalArrangement,
        titleStyle = titleStyle,
        descStyle = descStyle
    )

}
