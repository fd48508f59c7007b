/*
 * Builds CommunityLogger objects: each get() call asks the Redactor provider for a value and
 * passes it to newInstance, which always constructs a new logger.
 */
package com.obnerex.community.logging;

import com.obnerex.community.sfdcid.Redactor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityLogger_Factory implements Factory<CommunityLogger> {
  private final Provider<Redactor> redactorProvider;

  public CommunityLogger_Factory(Provider<Redactor> redactorProvider) {
    this.redactorProvider = redactorProvider;
  }

  @Override
  public CommunityLogger get() {
    // Each call returns a new logger; whether loggers share one Redactor depends on how the
    // provider is bound.
    return newInstance(redactorProvider.get());
  }

  public static CommunityLogger_Factory create(Provider<Redactor> redactorProvider) {
    return new CommunityLogger_Factory(redactorProvider);
  }

  public static CommunityLogger newInstance(Redactor redactor) {
    return new CommunityLogger(redactor);
  }
}
