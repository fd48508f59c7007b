/*
 * Supplies the DatabaseManager type, not FeatureFlagDatabaseManager, from a SqlDriver via
 * FeatureFlagsModule.INSTANCE.provideFeatureFlagDatabaseManager.
 * FeatureFlagDatabaseManager_Factory builds the FeatureFlagDatabaseManager class from the same
 * driver type by calling its constructor directly. Which object a consumer gets therefore depends
 * on which of the two types it requests.
 */
package com.obnerex.community.featureflags.hilt;

import app.cash.sqldelight.db.SqlDriver;

import com.obnerex.community.featureflags.database.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagsModule_ProvideFeatureFlagDatabaseManagerFactory implements Factory<DatabaseManager> {
  private final Provider<SqlDriver> driverProvider;

  public FeatureFlagsModule_ProvideFeatureFlagDatabaseManagerFactory(
      Provider<SqlDriver> driverProvider) {
    this.driverProvider = driverProvider;
  }

  @Override
  public DatabaseManager get() {
    return provideFeatureFlagDatabaseManager(driverProvider.get());
  }

  public static FeatureFlagsModule_ProvideFeatureFlagDatabaseManagerFactory create(
      Provider<SqlDriver> driverProvider) {
    return new FeatureFlagsModule_ProvideFeatureFlagDatabaseManagerFactory(driverProvider);
  }

  public static DatabaseManager provideFeatureFlagDatabaseManager(SqlDriver driver) {
    // A null from the module method fails here with NullPointerException rather than reaching a
    // consumer.
    return Preconditions.checkNotNullFromProvides(FeatureFlagsModule.INSTANCE.provideFeatureFlagDatabaseManager(driver));
  }
}
