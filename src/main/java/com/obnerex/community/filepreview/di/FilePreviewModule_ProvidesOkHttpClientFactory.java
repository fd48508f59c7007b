/*
 * Supplies the OkHttpClient built by FilePreviewModule.INSTANCE. create() always returns the same
 * lazily built, stateless factory.
 */
package com.obnerex.community.filepreview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class FilePreviewModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providesOkHttpClient();
  }

  public static FilePreviewModule_ProvidesOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providesOkHttpClient() {
    // A null client from the module causes an exception at this point, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(FilePreviewModule.INSTANCE.providesOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final FilePreviewModule_ProvidesOkHttpClientFactory INSTANCE = new FilePreviewModule_ProvidesOkHttpClientFactory();
  }
}
