/*
 * Builds file preview fragments and hands them the marker scope and HTTP client through the shared
 * FilePreviewDependencyModel rather than through fragment arguments. The assisted factory supplies
 * both values when an instance is created, and the init block copies them into that shared model.
 */
package com.obnerex.community.filepreview

import androidx.fragment.app.Fragment
import com.obnerex.community.filepreview.data.FilePreviewData
import com.obnerex.community.filepreview.data.FilePreviewDependencyModel
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * Hands the marker scope and HTTP client to [FilePreviewDependencyModel] on creation.
 */
class FilePreviewServiceImpl @AssistedInject constructor(
    @Assisted val markerScope: MarkerScope<GlobalMarker>,
    @Assisted val httpClient: OkHttpClient
) : FilePreviewService {
    @AssistedFactory
    interface Factory {
        fun create(markerScope: MarkerScope<GlobalMarker>, httpClient: OkHttpClient): FilePreviewServiceImpl
    }


    /**
     * Each new instance overwrites these shared fields, so the values from the most recently
     * created instance are the ones in place.
     */
    init {
        FilePreviewDependencyModel.markerScope = markerScope
        FilePreviewDependencyModel.okHttpClient = httpClient
    }

    override fun buildFilePreviewFragment(
        filePreviewData: FilePreviewData,
        markerAttributes: JSONObject?
    ): Fragment {
        return FilePreviewFragment.newInstance(filePreviewData, markerAttributes)
    }
}
