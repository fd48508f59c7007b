package com.obnerex.community.filepreview

import SiteServer
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.filepreview.data.FileDownloadRepository
import com.obnerex.community.filepreview.data.RemoteFilePreviewData
import com.obnerex.community.filepreview.domain.DownloadFileUseCase
import com.obnerex.community.filepreview.viewmodel.DownloadState
import com.obnerex.community.filepreview.viewmodel.FilePreviewViewModel
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A record's PDF from the site stand-in, downloaded with the bearer token for the preview. */
@RunWith(RobolectricTestRunner::class)
class PdfPreviewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val site = SiteServer.start(0, Path.of("stubs/site/data"))

    @After
    fun stop() = site.stop()

    @Test
    fun remotePdfIsDownloadedForThePreview() {
        val viewModel = FilePreviewViewModel(DownloadFileUseCase(FileDownloadRepository(app, OkHttpClient())), Dispatchers.IO)
        val data = RemoteFilePreviewData(
            fileName = "welcome-guide.pdf",
            fileUri = "${site.baseUrl()}/services/data/v59.0/sobjects/ContentVersion/068000000000001AAA/VersionData",
            authKey = "00D000000000001!fixed-test-token",
            fileExtension = "pdf",
            fileProvider = "com.obnerex.community.community.fileprovider",
            primaryColor = null
        )

        viewModel.previewFile(data)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.downloadState.value !is DownloadState.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val file = (viewModel.downloadState.value as DownloadState.Success).file
        assertEquals(app.filesDir, file.parentFile)
        assertTrue(file.readText().startsWith("%PDF"))
    }
}
