package com.obnerex.community.filepreview.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obnerex.community.filepreview.R

/**
 * Shown while the file downloads: the file icon, a spinner in [colorResId] and "opening" text.
 */
@Composable
fun FileDownloadProgressComposable(colorResId: Int) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_pdf),
            contentDescription = stringResource(R.string.file_preview_pdf_icon_content_description),
            modifier = Modifier.size(48.dp)
        )
        CircularProgressIndicator(color = colorResource(colorResId))
        Text(text = stringResource(R.string.file_preview_opening_file))
    }
}
