/*
 * Hands out the MarkerScope of GlobalMarker supplied by FilePreviewModule.INSTANCE. A single
 * stateless factory, built lazily through the holder class, answers every create() call.
 */
package com.obnerex.community.filepreview.di;

import com.obnerex.community.marker.GlobalMarker;
import com.obnerex.community.marker.MarkerScope;

import dagger.internal.Factory;

public final class FilePreviewModule_ProvidesMarkerScopeFactory implements Factory<MarkerScope<GlobalMarker>> {
  @Override
  public MarkerScope<GlobalMarker> get() {
    return providesMarkerScope();
  }

  public static FilePreviewModule_ProvidesMarkerScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MarkerScope<GlobalMarker> providesMarkerScope() {
    // Unlike the sibling factories, there is no null check here, so whatever the module returns,
    // null included, is passed straight through.
    return FilePreviewModule.INSTANCE.providesMarkerScope();
  }

  private static final class InstanceHolder {
    private static final FilePreviewModule_ProvidesMarkerScopeFactory INSTANCE = new FilePreviewModule_ProvidesMarkerScopeFactory();
  }
}
