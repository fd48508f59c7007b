/*
 * Sets FilePreviewFragment's markerScope field. injectMembers calls the provider on every
 * injection and hands the result to the static injectMarkerScope. That method writes the field
 * directly and can also be called alone with a scope that is already built.
 */
package com.obnerex.community.filepreview;

import com.obnerex.community.marker.GlobalMarker;
import com.obnerex.community.marker.MarkerScope;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilePreviewFragment_MembersInjector implements MembersInjector<FilePreviewFragment> {

  private final Provider<MarkerScope<GlobalMarker>> markerScopeProvider;

  public FilePreviewFragment_MembersInjector(
      Provider<MarkerScope<GlobalMarker>> markerScopeProvider) {
    this.markerScopeProvider = markerScopeProvider;
  }

  public static MembersInjector<FilePreviewFragment> create(
      Provider<MarkerScope<GlobalMarker>> markerScopeProvider) {
    return new FilePreviewFragment_MembersInjector(markerScopeProvider);
  }

  @Override
  public void injectMembers(FilePreviewFragment instance) {
    // Whether separate fragments share one scope depends on what this provider returns on each
    // get.
    injectMarkerScope(instance, markerScopeProvider.get());
  }

  public static void injectMarkerScope(FilePreviewFragment instance,
      MarkerScope<GlobalMarker> markerScope) {
    // A direct field write, so markerScope must be visible in this package.
    instance.markerScope = markerScope;
  }
}
