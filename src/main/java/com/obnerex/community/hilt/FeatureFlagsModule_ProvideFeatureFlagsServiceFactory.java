/*
 * Supplies the FeatureFlagsService from FeatureFlagsModule.INSTANCE. The factory holds no state,
 * so create() returns one shared instance built on first use.
 */
package com.obnerex.community.hilt;

import com.obnerex.community.featureflags.FeatureFlagsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureFlagsModule_ProvideFeatureFlagsServiceFactory implements Factory<FeatureFlagsService> {
  @Override
  public FeatureFlagsService get() {
    return provideFeatureFlagsService();
  }

  public static FeatureFlagsModule_ProvideFeatureFlagsServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeatureFlagsService provideFeatureFlagsService() {
    // A null service from the module throws here, so consumers never get an absent
    // FeatureFlagsService.
    return Preconditions.checkNotNullFromProvides(FeatureFlagsModule.INSTANCE.provideFeatureFlagsService());
  }

  private static final class InstanceHolder {
    private static final FeatureFlagsModule_ProvideFeatureFlagsServiceFactory INSTANCE = new FeatureFlagsModule_ProvideFeatureFlagsServiceFactory();
  }
}
