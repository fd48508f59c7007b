/*
 * Builds a BiometricsV2Repository from an Android Context via ViewModelModule.INSTANCE. The
 * Context comes from a provider and is resolved on each get(), and create() returns a new factory
 * for each provider given.
 */
package com.obnerex.community.hilt;

import android.content.Context;

import com.obnerex.community.biometricsv2.BiometricsV2Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelModule_ProvideBiometricsV2RepositoryFactory implements Factory<BiometricsV2Repository> {
  private final Provider<Context> contextProvider;

  public ViewModelModule_ProvideBiometricsV2RepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BiometricsV2Repository get() {
    // A new Context is requested from the provider on every call and handed to the module.
    return provideBiometricsV2Repository(contextProvider.get());
  }

  public static ViewModelModule_ProvideBiometricsV2RepositoryFactory create(
      Provider<Context> contextProvider) {
    return new ViewModelModule_ProvideBiometricsV2RepositoryFactory(contextProvider);
  }

  public static BiometricsV2Repository provideBiometricsV2Repository(Context context) {
    // There is no null check on this path, so a null repository from the module reaches the caller
    // unchanged.
    return ViewModelModule.INSTANCE.provideBiometricsV2Repository(context);
  }
}
