/*
 * Builds MainViewModel instances from four dependencies: a biometrics repository, a publisher
 * config service, a feature flags service and a Logger. The four providers are stored at
 * construction. Each call to get asks every provider for a value and passes the values, in
 * constructor order, to newInstance, which calls the MainViewModel constructor. newInstance can
 * also be called directly with ready values, bypassing the providers.
 */
package com.obnerex.community.activity.model;

import com.obnerex.community.biometricsv2.BiometricsV2Repository;
import com.obnerex.community.data.Logger;
import com.obnerex.community.featureflags.FeatureFlagsService;
import com.obnerex.community.servlet.PublisherConfigService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<BiometricsV2Repository> biometricsV2RepositoryProvider;

  private final Provider<PublisherConfigService> publisherConfigServiceProvider;

  private final Provider<FeatureFlagsService> featureFlagsServiceProvider;

  private final Provider<Logger> loggerProvider;

  public MainViewModel_Factory(Provider<BiometricsV2Repository> biometricsV2RepositoryProvider,
      Provider<PublisherConfigService> publisherConfigServiceProvider,
      Provider<FeatureFlagsService> featureFlagsServiceProvider,
      Provider<Logger> loggerProvider) {
    this.biometricsV2RepositoryProvider = biometricsV2RepositoryProvider;
    this.publisherConfigServiceProvider = publisherConfigServiceProvider;
    this.featureFlagsServiceProvider = featureFlagsServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MainViewModel get() {
    // A new MainViewModel is made on every get, and whether its dependencies are shared between
    // calls depends only on how each provider is scoped. Providers are read in argument order, so
    // a provider that throws stops the later ones from being called.
    return newInstance(biometricsV2RepositoryProvider.get(), publisherConfigServiceProvider.get(), featureFlagsServiceProvider.get(), loggerProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<BiometricsV2Repository> biometricsV2RepositoryProvider,
      Provider<PublisherConfigService> publisherConfigServiceProvider,
      Provider<FeatureFlagsService> featureFlagsServiceProvider,
      Provider<Logger> loggerProvider) {
    return new MainViewModel_Factory(biometricsV2RepositoryProvider, publisherConfigServiceProvider, featureFlagsServiceProvider, loggerProvider);
  }

  public static MainViewModel newInstance(BiometricsV2Repository biometricsV2Repository,
      PublisherConfigService publisherConfigService, FeatureFlagsService featureFlagsService,
      Logger logger) {
    return new MainViewModel(biometricsV2Repository, publisherConfigService, featureFlagsService, logger);
  }
}
