/*
 * Dagger module that gives injected code the markerScope read from GlobalServices when the
 * singleton is first requested.
 */
package com.obnerex.community.hilt

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object MarkerScopeModule {

    @Provides
    @Singleton
    fun provideMarkerScope(): MarkerScope<GlobalMarker> = GlobalServices.markerScope
}
