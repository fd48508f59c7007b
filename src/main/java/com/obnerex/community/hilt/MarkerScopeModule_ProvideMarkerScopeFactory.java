/*
 * Supplies MarkerScope of GlobalMarker from MarkerScopeModule.INSTANCE. This type is also supplied
 * by FilePreviewModule_ProvidesMarkerScopeFactory, which has no null check.
 */
package com.obnerex.community.hilt;

import com.obnerex.community.marker.GlobalMarker;
import com.obnerex.community.marker.MarkerScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MarkerScopeModule_ProvideMarkerScopeFactory implements Factory<MarkerScope<GlobalMarker>> {
  @Override
  public MarkerScope<GlobalMarker> get() {
    return provideMarkerScope();
  }

  public static MarkerScopeModule_ProvideMarkerScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MarkerScope<GlobalMarker> provideMarkerScope() {
    // Unlike the file preview variant, this path rejects a null scope by throwing.
    return Preconditions.checkNotNullFromProvides(MarkerScopeModule.INSTANCE.provideMarkerScope());
  }

  private static final class InstanceHolder {
    private static final MarkerScopeModule_ProvideMarkerScopeFactory INSTANCE = new MarkerScopeModule_ProvideMarkerScopeFactory();
  }
}
