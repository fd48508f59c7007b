/*
 * Turns a FeatureFlagDatabaseManager into the FeatureFlagDatabase binding through
 * FeatureFlagsModule.INSTANCE.provideFeatureFlagDatabase. The types line up with the other
 * factories here: a Context gives a SqlDriver, a driver gives a FeatureFlagDatabaseManager, that
 * manager gives a database, and a database gives a cache. checkNotNullFromProvides rejects a null
 * database with a NullPointerException.
 */
package com.obnerex.community.featureflags.hilt;

import com.obnerex.community.featureflag.data.FeatureFlagDatabase;
import com.obnerex.community.featureflags.database.FeatureFlagDatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagsModule_ProvideFeatureFlagDatabaseFactory implements Factory<FeatureFlagDatabase> {
  private final Provider<FeatureFlagDatabaseManager> managerProvider;

  public FeatureFlagsModule_ProvideFeatureFlagDatabaseFactory(
      Provider<FeatureFlagDatabaseManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public FeatureFlagDatabase get() {
    return provideFeatureFlagDatabase(managerProvider.get());
  }

  public static FeatureFlagsModule_ProvideFeatureFlagDatabaseFactory create(
      Provider<FeatureFlagDatabaseManager> managerProvider) {
    return new FeatureFlagsModule_ProvideFeatureFlagDatabaseFactory(managerProvider);
  }

  public static FeatureFlagDatabase provideFeatureFlagDatabase(
      FeatureFlagDatabaseManager manager) {
    return Preconditions.checkNotNullFromProvides(FeatureFlagsModule.INSTANCE.provideFeatureFlagDatabase(manager));
  }
}
