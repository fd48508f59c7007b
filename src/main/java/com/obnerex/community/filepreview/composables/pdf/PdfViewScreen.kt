/*
 * Shows a PDF file as a sequence of page images you can swipe through, with a top bar for closing,
 * saving and sharing the file. PdfViewScreen loads the file on a background dispatcher and keeps
 * the resulting PdfRenderer in composition state. It shows a spinner until loading ends, then
 * either reports an error or shows the content. PdfContentView stacks the top bar above
 * PdfPagesView, whose pager renders each page to a bitmap and whose counter reads the same pager
 * state. The renderer is shared by every page composable and is closed only in the screen's
 * disposable effect.
 */
package com.obnerex.community.filepreview.composables.pdf

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.obnerex.community.filepreview.R
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PdfViewScreen(
    file: File?,
    fileProvider: String,
    onDownloadClick: (() -> Unit)? = null,
    onShareClick: (() -> Unit)? = null,
    onError: ((String) -> Unit)? = null,
    onClose: () -> Unit
) {
    // Three pieces of state drive the view, and the loading flag is checked first. So an error or
    // a renderer only shows once isLoading is false.
    val pdfRenderer = remember { mutableStateOf<PdfRenderer?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }

    // The renderer closes its file descriptor when it is closed.
    DisposableEffect(pdfRenderer.value) {
        val renderer = pdfRenderer.value
        onDispose { renderer?.close() }
    }

    // Keyed on the file, so passing a different file reloads it. A null file makes loadPdfFile
    // return without calling either callback, so isLoading stays true and the spinner remains.
    LaunchedEffect(file) {
        loadPdfFile(
            file,
            { renderer ->
                pdfRenderer.value = renderer
                isLoading.value = false
            },
            {
                isLoading.value = false
                error.value = it
            }
        )
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading.value) {
            CircularProgressIndicator()
        } else if (error.value != null) {
            // Nothing is drawn for an error; the message is handed to the caller once per error.
            LaunchedEffect(error.value) { onError?.invoke(error.value!!) }
        } else if (pdfRenderer.value != null) {
            PdfContentView(
                renderer = pdfRenderer.value!!,
                file = file,
                fileProvider = fileProvider,
                onDownloadClick = onDownloadClick,
                onShareClick = onShareClick,
                onClose = onClose
            )
        }
    }
}

/**
 * Opens the file read-only on the IO dispatcher, then reports success with the renderer or failure
 * with the exception message. Both callbacks are invoked from that background context, not from
 * the caller's. On success, the caller owns the renderer and, through it, the descriptor.
 */
private suspend fun loadPdfFile(
    pdfFile: File?,
    onPdfLoadSuccess: (PdfRenderer) -> Unit,
    onPdfLoadFailure: (String) -> Unit
) {
    pdfFile?.let {
        withContext(Dispatchers.IO) {
            var fileDescriptor: ParcelFileDescriptor? = null
            try {
                fileDescriptor = ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY)
                // The PdfRenderer constructor throws for a file it cannot parse. That lands in the
                // catch below with the descriptor already opened.
                val renderer = PdfRenderer(fileDescriptor)
                onPdfLoadSuccess.invoke(renderer)
            } catch (ex: Exception) {
                // A file the renderer could not read leaves its descriptor open, so it is closed here.
                fileDescriptor?.close()
                onPdfLoadFailure.invoke(ex.message ?: "")
            }
        }
    }
}

@Composable
private fun PdfContentView(
    renderer: PdfRenderer,
    file: File?,
    fileProvider: String,
    onDownloadClick: (() -> Unit)? = null,
    onShareClick: (() -> Unit)? = null,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PdfTopBar(
            file = file,
            fileProvider = fileProvider,
            onDownloadClick = onDownloadClick,
            onShareClick = onShareClick,
            onClose = onClose
        )

        PdfPagesView(
            renderer = renderer
        )
    }
}

@Composable
fun PdfTopBar(
    file: File?,
    fileProvider: String,
    onDownloadClick: (() -> Unit)? = null,
    onShareClick: (() -> Unit)? = null,
    onClose: () -> Unit
) {
    // The two padding calls add up: the first gives 16dp on every side, and the second adds 16dp
    // more above and below. The row therefore has a 16dp horizontal and 32dp vertical inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        CloseButton(onClose)
        // With SpaceBetween, the close button sits at the start edge and the action buttons at the
        // end edge.
        ActionButtons(file, fileProvider, onDownloadClick, onShareClick)
    }
}

@Composable
private fun CloseButton(onClose: () -> Unit) {
    IconButton(
        onClick = onClose,
        modifier = Modifier.testTag("CloseButton"),
        content = { Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = LocalContext.current.getString(R.string.file_preview_close_button_content_description),
            tint = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.size(24.dp)
        ) }
    )
}

@Composable
private fun ActionButtons(
    file: File?,
    fileProvider: String,
    onDownloadClick: (() -> Unit)? = null,
    onShareClick: (() -> Unit)? = null
) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        DownloadButton(file, onDownloadClick)
        ShareButton(file, fileProvider, onShareClick)
    }
}

@Composable
private fun DownloadButton(file: File?, onDownloadClick: (() -> Unit)? = null) {
    val context = LocalContext.current
    // The CreateDocument contract lets the user pick where to save, and the result callback copies
    // the source file's bytes there. A cancelled picker gives a null Uri, so nothing is written. A
    // null file also writes nothing.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri: Uri? ->
        uri?.let {
            file?.let { sourceFile ->
                context.contentResolver.openOutputStream(it)?.use { outputStream ->
                    FileInputStream(sourceFile).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
            }
        }
    }

    // launch only opens the picker and returns. So onDownloadClick fires right after the picker
    // opens, before the user chooses a location or any copy happens. The file name is offered as
    // the suggested document title.
    IconButton(
        onClick = {
            launcher.launch(file?.name.orEmpty())
            onDownloadClick?.invoke()
        },
        modifier = Modifier.testTag("DownloadButton"),
        content = {
            Image(
                painter = painterResource(R.drawable.ic_download),
                contentDescription = context.getString(R.string.file_preview_download_file_content_description),
                modifier = Modifier.size(24.dp)
            )
        }
    )
}

@Composable
private fun ShareButton(file: File?, fileProvider: String, onShareClick: (() -> Unit)? = null) {
    val context = LocalContext.current
    IconButton(
        onClick = {
            file?.let {
                // fileProvider is the authority of the app's FileProvider. The file must lie in a
                // path that provider is configured to serve; otherwise getUriForFile throws
                // IllegalArgumentException.
                val pdfUri: Uri = FileProvider.getUriForFile(context, fileProvider, it)
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/pdf"
                    putExtra(Intent.EXTRA_STREAM, pdfUri)
                    // The read grant lets the receiving app open the content Uri, which it could
                    // not read without it.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // The chooser lists matching apps each time. onShareClick is only called when a
                // file is present, after the chooser has been started.
                context.startActivity(Intent.createChooser(shareIntent, "Share PDF"))
                onShareClick?.invoke()
            }
        },
        modifier = Modifier.testTag("ShareButton"),
        content = {
            Image(
                painter = painterResource(R.drawable.ic_share_file),
                contentDescription = context.getString(R.string.file_preview_share_button_content_description),
                modifier = Modifier.size(24.dp),
            )
        }
    )
}

@Composable
private fun PdfPagesView(
    renderer: PdfRenderer
) {
    // The page count is supplied as a lambda that reads the renderer, which reports the number of
    // pages it parsed when it was opened.
    val pagerState = rememberPagerState(pageCount = { renderer.pageCount })

    Column(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            PdfPager(renderer, pagerState)
        }

        Row(
            modifier = Modifier
                .testTag("PageCounter")
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // settledPage is zero-based and only changes after a swipe settles. On the third of
            // five pages the counter reads "3 / 5", and it does not change mid-drag.
            Text(
                text = "${pagerState.settledPage + 1} / ${pagerState.pageCount}",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
private fun PdfPager(renderer: PdfRenderer, state: PagerState) {
    HorizontalPager(
        state = state,
        modifier = Modifier
            .fillMaxSize()
            .testTag("PdfPager"),
        contentPadding = PaddingValues(horizontal = 16.dp),
        pageSpacing = 8.dp,
        key = { "pdf_page_$it" }
    ) { page ->
        PdfPageView(renderer, page)
    }
}

@Composable
private fun PdfPageView(renderer: PdfRenderer, pageIndex: Int) {
    // Render the page into a white bitmap once per page index
    val imageBitmap = remember(pageIndex) {
        // PdfRenderer allows only one page to be open at a time, so this page is closed right
        // after rendering. Opening another page while it is still open would throw.
        val page = renderer.openPage(pageIndex)
        // Page width and height are in points, so the bitmap has one pixel per point: a 612 by 792
        // page gives a 612 by 792 pixel bitmap. The white fill is needed because a new ARGB_8888
        // bitmap starts transparent and the renderer paints only the page content.
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
        }
        // With no clip and no transform, the page is scaled to fill the whole bitmap. The bitmap
        // here is the page's own size, so no scaling happens.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        page.close()
        bitmap
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The bitmap is built inside remember, so recomposing this page reuses it instead of
        // rendering the page again.
        PdfPage(imageBitmap)
    }
}
