/*
 * Creates FileDownloadRepository instances from a Context provider and an OkHttpClient provider.
 * Each get reads both providers and passes the results to newInstance, which calls the
 * constructor, so every get yields a new repository. The create method and the constructor only
 * store the two providers.
 */
package com.obnerex.community.filepreview.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FileDownloadRepository_Factory implements Factory<FileDownloadRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public FileDownloadRepository_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public FileDownloadRepository get() {
    // The context provider is read before the client provider, matching the constructor's argument
    // order.
    return newInstance(contextProvider.get(), httpClientProvider.get());
  }

  public static FileDownloadRepository_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new FileDownloadRepository_Factory(contextProvider, httpClientProvider);
  }

  public static FileDownloadRepository newInstance(Context context, OkHttpClient httpClient) {
    return new FileDownloadRepository(context, httpClient);
  }
}
