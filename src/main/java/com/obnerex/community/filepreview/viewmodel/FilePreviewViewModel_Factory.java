/*
 * Builds FilePreviewViewModel from two providers, one for DownloadFileUseCase and one for a
 * CoroutineDispatcher. get() resolves both and passes them to newInstance(), and create() wraps a
 * given pair of providers in a new factory.
 */
package com.obnerex.community.filepreview.viewmodel;

import com.obnerex.community.filepreview.domain.DownloadFileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FilePreviewViewModel_Factory implements Factory<FilePreviewViewModel> {
  /**
   * Resolved lazily in get(), so each view model gets whatever this provider yields at that
   * moment.
   */
  private final Provider<DownloadFileUseCase> downloadFileUseCaseProvider;

  /**
   * The dispatcher is not pinned to any particular one here; the caller chooses it through the
   * provider passed in, for example the default or the I/O dispatcher.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FilePreviewViewModel_Factory(
      Provider<DownloadFileUseCase> downloadFileUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.downloadFileUseCaseProvider = downloadFileUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FilePreviewViewModel get() {
    // The use case is fetched before the dispatcher, matching the constructor's parameter order,
    // and a new view model is returned on each call.
    return newInstance(downloadFileUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static FilePreviewViewModel_Factory create(
      Provider<DownloadFileUseCase> downloadFileUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FilePreviewViewModel_Factory(downloadFileUseCaseProvider, dispatcherProvider);
  }

  public static FilePreviewViewModel newInstance(DownloadFileUseCase downloadFileUseCase,
      CoroutineDispatcher dispatcher) {
    return new FilePreviewViewModel(downloadFileUseCase, dispatcher);
  }
}
