/*
 * Builds a FeatureFlagDatabaseManager from a SqlDriver provider. get asks for a driver at each
 * call and passes it to newInstance, which calls the constructor directly, so each get yields a
 * separate manager.
 */
package com.obnerex.community.featureflags.database;

import app.cash.sqldelight.db.SqlDriver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureFlagDatabaseManager_Factory implements Factory<FeatureFlagDatabaseManager> {
  private final Provider<SqlDriver> driverProvider;

  public FeatureFlagDatabaseManager_Factory(Provider<SqlDriver> driverProvider) {
    this.driverProvider = driverProvider;
  }

  @Override
  public FeatureFlagDatabaseManager get() {
    return newInstance(driverProvider.get());
  }

  public static FeatureFlagDatabaseManager_Factory create(Provider<SqlDriver> driverProvider) {
    return new FeatureFlagDatabaseManager_Factory(driverProvider);
  }

  public static FeatureFlagDatabaseManager newInstance(SqlDriver driver) {
    return new FeatureFlagDatabaseManager(driver);
  }
}
