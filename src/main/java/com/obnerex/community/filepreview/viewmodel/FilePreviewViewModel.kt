/*
 * Turns a remote or local preview request into a DownloadState stream for the UI. previewFile
 * cancels the prior job, then remote data goes through DownloadFileUseCase while local paths are
 * only checked for existence and readability, both on the default dispatcher in viewModelScope.
 * The path of the last downloaded file is kept so cleanupDownloadedFile can delete it.
 */
package com.obnerex.community.filepreview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obnerex.community.filepreview.data.FilePreviewData
import com.obnerex.community.filepreview.data.LocalFilePreviewData
import com.obnerex.community.filepreview.data.RemoteFilePreviewData
import com.obnerex.community.filepreview.di.DefaultDispatcher
import com.obnerex.community.filepreview.domain.DownloadFileUseCase
import com.obnerex.community.filepreview.domain.FileDownloadResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds a single preview at a time; every previewFile call replaces the one before it.
 */
@HiltViewModel
class FilePreviewViewModel @Inject constructor(
    private val downloadFileUseCase: DownloadFileUseCase,
    @DefaultDispatcher private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts at Idle; only this class writes it, and observers see the read-only downloadState.
     */
    private val _downloadState = MutableStateFlow<DownloadState>(DownloadState.Idle)
    val downloadState: StateFlow<DownloadState> = _downloadState.asStateFlow()

    /**
     * Set only by a successful remote download, so a local preview's file is never deleted by
     * cleanup.
     */
    private var downloadedFilePath: String? = null

    /**
     * The latest preview's work; a newer preview cancels it, so it cannot replace the newer state.
     */
    private var previewJob: Job? = null

    fun previewFile(data: FilePreviewData) {
        previewJob?.cancel()
        when (data) {
            is RemoteFilePreviewData -> startDownload(data.fileUri, data.authKey, data.fileName)
            is LocalFilePreviewData -> loadLocalFile(data.filePath)
        }
    }

    /**
     * The download blocks until it ends, so a preview cancelled meanwhile checks for that before it
     * sets any state.
     */
    private fun startDownload(fileUri: String, authKey: String, fileName: String) {
        previewJob = viewModelScope.launch(dispatcher) {
            _downloadState.value = DownloadState.Loading

            // ensureActive throws CancellationException if this job was cancelled during the
            // download, so neither branch below runs.
            when (val result = downloadFileUseCase(fileUri, authKey, fileName).also { ensureActive() }) {
                is FileDownloadResult.Success -> {
                    _downloadState.value = DownloadState.Success(result.file)
                    // A later successful download overwrites this path, so cleanup deletes only
                    // the most recent downloaded file.
                    downloadedFilePath = result.file.path
                }
                is FileDownloadResult.Error -> {
                    _downloadState.value = DownloadState.Error(result.message)
                }
            }
        }
    }

    private fun loadLocalFile(filePath: String) {
        previewJob = viewModelScope.launch(dispatcher) {
            val file = File(filePath)
            // A missing or unreadable path yields Error at once; local previews never emit
            // Loading.
            if (file.exists() && file.canRead()) {
                _downloadState.value = DownloadState.Success(file)
            } else {
                _downloadState.value = DownloadState.Error("File not found or unreadable")
            }
        }
    }

    /**
     * Deletion runs outside previewJob, so a following previewFile call does not cancel it; it
     * does nothing if no download has succeeded.
     */
    fun cleanupDownloadedFile() {
        downloadedFilePath?.let { path ->
            viewModelScope.launch(dispatcher) {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}
