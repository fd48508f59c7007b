/*
 * Assembles FeatureFlagsImpl from an injected FeatureFlagCache plus two values the caller supplies
 * at creation time: a user id and a list of experiences. It does not implement Factory because get
 * needs those arguments. FeatureFlagsImpl_Factory_Impl forwards its create calls here.
 */
package com.obnerex.community.featureflags;

import java.util.List;

import javax.inject.Provider;

public final class FeatureFlagsImpl_Factory {
  private final Provider<FeatureFlagCache> cacheProvider;

  public FeatureFlagsImpl_Factory(Provider<FeatureFlagCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public FeatureFlagsImpl get(String userId, List<String> experiences) {
    return newInstance(cacheProvider.get(), userId, experiences);
  }

  public static FeatureFlagsImpl_Factory create(Provider<FeatureFlagCache> cacheProvider) {
    return new FeatureFlagsImpl_Factory(cacheProvider);
  }

  public static FeatureFlagsImpl newInstance(FeatureFlagCache cache, String userId,
      List<String> experiences) {
    return new FeatureFlagsImpl(cache, userId, experiences);
  }
}
