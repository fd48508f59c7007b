/*
 * Provides per-ViewModel dependencies taken from the shared FilePreviewDependencyModel holder,
 * giving injected classes its download HTTP client and its marker scope.
 */
package com.obnerex.community.filepreview.di

import com.obnerex.community.filepreview.data.FilePreviewDependencyModel
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import javax.inject.Named
import okhttp3.OkHttpClient

@Module
@InstallIn(ViewModelComponent::class)
object FilePreviewModule {

    /**
     * When the holder has no client, each injection builds a fresh default OkHttpClient rather
     * than reusing one.
     */
    @Provides
    @Named("fileDownloadClient")
    fun providesOkHttpClient(): OkHttpClient =
        FilePreviewDependencyModel.okHttpClient ?: OkHttpClient.Builder().build()

    /**
     * Read again on every injection, never cached here; set by FilePreviewServiceImpl before
     * any preview is built.
     */
    @Provides
    fun providesMarkerScope(): MarkerScope<GlobalMarker> =
        FilePreviewDependencyModel.markerScope!!
}
