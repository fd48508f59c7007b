/*
 * Builds a FeatureFlagCache from a FeatureFlagQueries provider. get asks the provider for queries
 * at each call and passes the result to newInstance, which calls the constructor directly, so each
 * get constructs a separate cache.
 */
package com.obnerex.community.featureflags;

import com.obnerex.community.featureflags.data.FeatureFlagQueries;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagCache_Factory implements Factory<FeatureFlagCache> {
  private final Provider<FeatureFlagQueries> queriesProvider;

  public FeatureFlagCache_Factory(Provider<FeatureFlagQueries> queriesProvider) {
    this.queriesProvider = queriesProvider;
  }

  @Override
  public FeatureFlagCache get() {
    return newInstance(queriesProvider.get());
  }

  public static FeatureFlagCache_Factory create(Provider<FeatureFlagQueries> queriesProvider) {
    return new FeatureFlagCache_Factory(queriesProvider);
  }

  /**
   * Callers that already hold a FeatureFlagQueries can use this static method to build a cache
   * without going through a provider.
   */
  public static FeatureFlagCache newInstance(FeatureFlagQueries queries) {
    return new FeatureFlagCache(queries);
  }
}
