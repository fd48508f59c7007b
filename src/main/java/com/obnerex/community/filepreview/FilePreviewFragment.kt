/*
 * Shows a file preview in a fragment that hosts a Compose screen. newInstance packs the file data
 * and the marker attributes into arguments, and onCreate reads them back. onCreateView inflates
 * the layout and posts the ComposeView addition. The composable asks the view model to preview the
 * file once, then watches its download state. An error state or a screen-reported error shows a
 * toast and pops the back stack, while the listener hears start, close and error events.
 */
package com.obnerex.community.filepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.obnerex.community.filepreview.composables.FilePreviewScreen
import com.obnerex.community.filepreview.data.FilePreviewData
import com.obnerex.community.filepreview.databinding.FragmentFilePreviewBinding
import com.obnerex.community.filepreview.viewmodel.DownloadState
import com.obnerex.community.filepreview.viewmodel.FilePreviewViewModel
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.markPdfOpenError
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import javax.inject.Inject

@AndroidEntryPoint
class FilePreviewFragment : Hilt_FilePreviewFragment() {

    companion object {
        private const val ARG_FILE_DATA = "arg_file_data"
        private const val ARG_MARKER_ATTRIBUTES = "arg_marker_attributes"

        /**
         * A null markerAttributes is stored as "{}", so onCreate always has a JSON object string
         * to parse.
         */
        fun newInstance(fileData: FilePreviewData, markerAttributes: JSONObject?): FilePreviewFragment =
            FilePreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FILE_DATA, fileData)
                    putString(ARG_MARKER_ATTRIBUTES, markerAttributes?.toString() ?: "{}")
                }
            }
    }

    private val viewModel: FilePreviewViewModel by viewModels()
    var listener: FilePreviewListener? = null
    @Inject lateinit var markerScope: MarkerScope<GlobalMarker>

    private var _binding: FragmentFilePreviewBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private lateinit var fileData: FilePreviewData
    private lateinit var markerAttributes: JSONObject

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! means the fragment must be built through newInstance, because missing file data
        // throws here. The untyped getParcelable is why deprecation is suppressed.
        requireArguments().let {
            fileData = it.getParcelable<FilePreviewData>(ARG_FILE_DATA)!!
            markerAttributes = JSONObject(it.getString(ARG_MARKER_ATTRIBUTES) ?: "{}")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFilePreviewBinding.inflate(inflater, container, false)
        // Defers adding the ComposeView to a later run of the main thread's message queue, after
        // onCreateView has returned the root.
        binding.composeContainer.post {
            addComposeView()
        }
        return binding.root
    }

    private fun addComposeView() {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                FilePreviewComposeContent()
            }
        }
        binding.composeContainer.addView(composeView)
    }

    @Composable
    private fun FilePreviewComposeContent() {
        val currentFileData = fileData
        val downloadState by viewModel.downloadState.collectAsState()

        // The Unit key runs this once while the composable stays in composition. A recreated view
        // composes again and calls previewFile again.
        LaunchedEffect(Unit) {
            viewModel.previewFile(currentFileData)
        }

        // Keyed on the state, so every new state value is checked. Only Error shows the toast and
        // leaves the screen.
        LaunchedEffect(downloadState) {
            if (downloadState is DownloadState.Error) {
                showErrorToast()
                popFragment()
            }
        }

        FilePreviewScreen(
            downloadState = downloadState,
            fileData = currentFileData,
            markerAttributes = markerAttributes,
            markerScope = markerScope,
            onDownloadClick = { listener?.onFilePreviewDownloadClick(this) },
            onShareClick = { listener?.onFilePreviewShareClick(this) },
            onError = ::onFilePreviewError,
            onClose = ::popFragment
        )
    }

    /**
     * Records the marker first, then notifies the listener, then shows the toast and pops.
     */
    fun onFilePreviewError(errorReason: String) {
        markerScope.markPdfOpenError(errorReason, markerAttributes)
        listener?.onFilePreviewError(this)
        showErrorToast()
        popFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the listener can get more than one start event per fragment.
        listener?.onFilePreviewStart(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Deletes the downloaded file only when the preview goes away for good (not on a
        // configuration change), then reports close.
        if (isRemoving || activity?.isFinishing == true) viewModel.cleanupDownloadedFile()
        // Close is reported on every view destruction, including configuration changes that keep
        // the file.
        listener?.onFilePreviewClose(this)
    }

    private fun showErrorToast() {
        // requireActivity throws if the fragment is no longer attached.
        val activity = requireActivity()
        Toast.makeText(
            activity,
            activity.getString(R.string.file_preview_error_download_file),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun popFragment() {
        // Pops the parent manager's most recent back-stack entry, whichever fragment it belongs
        // to.
        parentFragmentManager.popBackStack()
    }
}
