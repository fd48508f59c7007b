/*
 * Supplies the SqlDriver binding by calling FeatureFlagSqlModule.INSTANCE.provideSqlDriver with
 * the Context from its provider. Preconditions.checkNotNullFromProvides turns a null result into
 * an immediate NullPointerException, so code depending on this binding never receives a null
 * driver.
 */
package com.obnerex.community.featureflags.hilt;

import android.content.Context;

import app.cash.sqldelight.db.SqlDriver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureFlagSqlModule_ProvideSqlDriverFactory implements Factory<SqlDriver> {
  private final Provider<Context> contextProvider;

  public FeatureFlagSqlModule_ProvideSqlDriverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SqlDriver get() {
    // The Context is requested at each get and passed straight to the module method.
    return provideSqlDriver(contextProvider.get());
  }

  public static FeatureFlagSqlModule_ProvideSqlDriverFactory create(
      Provider<Context> contextProvider) {
    return new FeatureFlagSqlModule_ProvideSqlDriverFactory(contextProvider);
  }

  public static SqlDriver provideSqlDriver(Context context) {
    return Preconditions.checkNotNullFromProvides(FeatureFlagSqlModule.INSTANCE.provideSqlDriver(context));
  }
}
