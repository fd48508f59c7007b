/*
 * Supplies FeatureFlagCache through FeatureFlagsModule.INSTANCE.provideFeatureFlagCache, which
 * builds it from a FeatureFlagDatabase. This is a different route from FeatureFlagCache_Factory,
 * which builds a cache from FeatureFlagQueries. A null result from the module method becomes a
 * NullPointerException when get is called.
 */
package com.obnerex.community.featureflags.hilt;

import com.obnerex.community.featureflag.data.FeatureFlagDatabase;
import com.obnerex.community.featureflags.FeatureFlagCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagsModule_ProvideFeatureFlagCacheFactory implements Factory<FeatureFlagCache> {
  private final Provider<FeatureFlagDatabase> databaseProvider;

  public FeatureFlagsModule_ProvideFeatureFlagCacheFactory(
      Provider<FeatureFlagDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FeatureFlagCache get() {
    return provideFeatureFlagCache(databaseProvider.get());
  }

  public static FeatureFlagsModule_ProvideFeatureFlagCacheFactory create(
      Provider<FeatureFlagDatabase> databaseProvider) {
    return new FeatureFlagsModule_ProvideFeatureFlagCacheFactory(databaseProvider);
  }

  /**
   * Callers that already hold a FeatureFlagDatabase can use this static method to skip the
   * provider, and it applies the same null check.
   */
  public static FeatureFlagCache provideFeatureFlagCache(FeatureFlagDatabase database) {
    return Preconditions.checkNotNullFromProvides(FeatureFlagsModule.INSTANCE.provideFeatureFlagCache(database));
  }
}
