/*
 * Implements FeatureFlagsImpl.Factory by forwarding create(userId, experiences) to a
 * FeatureFlagsImpl_Factory, which adds the injected cache. Each static method wraps one new
 * instance in InstanceFactory, so the provider it returns hands out that same factory object on
 * every get. The two differ only in the Provider type they return.
 */
package com.obnerex.community.featureflags;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class FeatureFlagsImpl_Factory_Impl implements FeatureFlagsImpl.Factory {
  private final FeatureFlagsImpl_Factory delegateFactory;

  FeatureFlagsImpl_Factory_Impl(FeatureFlagsImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FeatureFlagsImpl create(String userId, List<String> experiences) {
    return delegateFactory.get(userId, experiences);
  }

  public static Provider<FeatureFlagsImpl.Factory> create(FeatureFlagsImpl_Factory delegateFactory) {
    return InstanceFactory.create(new FeatureFlagsImpl_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FeatureFlagsImpl.Factory> createFactoryProvider(
      FeatureFlagsImpl_Factory delegateFactory) {
    return InstanceFactory.create(new FeatureFlagsImpl_Factory_Impl(delegateFactory));
  }
}
