/*
 * Composable labels for the disclosure buttons, read from the localisation module.
 */
package com.obnerex.community.prominentdisclosures

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obnerex.community.l10n.R as L10nR

@Composable
fun continueButtonLabel() {
    // The label follows the device language.
    Text(stringResource(L10nR.string.pd_continue))
}

@Composable
fun skipButtonLabel() {
    Text(stringResource(L10nR.string.pd_skip))
}
