/*
 * Builds DownloadFileUseCase objects around a FileDownloadRepository obtained from a provider.
 * Callers that need the wiring use create(), and newInstance() serves callers that already hold a
 * repository.
 */
package com.obnerex.community.filepreview.domain;

import com.obnerex.community.filepreview.data.FileDownloadRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadFileUseCase_Factory implements Factory<DownloadFileUseCase> {
  /**
   * The provider is held rather than a repository, so the repository is resolved on each get()
   * instead of at construction.
   */
  private final Provider<FileDownloadRepository> repositoryProvider;

  public DownloadFileUseCase_Factory(Provider<FileDownloadRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadFileUseCase get() {
    // Each call builds a new use case; whether the repository is shared depends on the provider
    // passed in.
    return newInstance(repositoryProvider.get());
  }

  public static DownloadFileUseCase_Factory create(
      Provider<FileDownloadRepository> repositoryProvider) {
    return new DownloadFileUseCase_Factory(repositoryProvider);
  }

  public static DownloadFileUseCase newInstance(FileDownloadRepository repository) {
    return new DownloadFileUseCase(repository);
  }
}
