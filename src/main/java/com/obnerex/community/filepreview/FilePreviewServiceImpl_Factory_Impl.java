/*
 * Adapts FilePreviewServiceImpl_Factory to the FilePreviewServiceImpl.Factory interface so callers
 * can pass a marker scope and client for each service they create. Its create method forwards both
 * arguments to the delegate's get. The two static methods each wrap one new adapter in
 * InstanceFactory, which yields a provider that returns that same adapter every time.
 */
package com.obnerex.community.filepreview;

import com.obnerex.community.marker.GlobalMarker;
import com.obnerex.community.marker.MarkerScope;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FilePreviewServiceImpl_Factory_Impl implements FilePreviewServiceImpl.Factory {
  private final FilePreviewServiceImpl_Factory delegateFactory;

  FilePreviewServiceImpl_Factory_Impl(FilePreviewServiceImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FilePreviewServiceImpl create(MarkerScope<GlobalMarker> markerScope,
      OkHttpClient httpClient) {
    // Both arguments pass through unchanged and in order, so each call builds a new service.
    return delegateFactory.get(markerScope, httpClient);
  }

  public static Provider<FilePreviewServiceImpl.Factory> create(
      FilePreviewServiceImpl_Factory delegateFactory) {
    return InstanceFactory.create(new FilePreviewServiceImpl_Factory_Impl(delegateFactory));
  }

  /**
   * Same result as the create above, but typed as dagger.internal.Provider.
   */
  public static dagger.internal.Provider<FilePreviewServiceImpl.Factory> createFactoryProvider(
      FilePreviewServiceImpl_Factory delegateFactory) {
    return InstanceFactory.create(new FilePreviewServiceImpl_Factory_Impl(delegateFactory));
  }
}
