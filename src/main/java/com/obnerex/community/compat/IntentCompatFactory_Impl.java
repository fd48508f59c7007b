/*
 * Builds an IntentCompatImpl from an Intent that the caller passes in, by forwarding to the
 * IntentCompatImpl_Factory held since construction.
 */
package com.obnerex.community.compat;

import android.content.Intent;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IntentCompatFactory_Impl implements IntentCompatFactory {
  private final IntentCompatImpl_Factory delegateFactory;

  IntentCompatFactory_Impl(IntentCompatImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IntentCompatImpl create(Intent intent) {
    return delegateFactory.get(intent);
  }

  /**
   * Both static creators wrap one adapter in an InstanceFactory, so each get on the provider
   * returns that same instance. The two creators differ only in the Provider type they return.
   */
  public static Provider<IntentCompatFactory> create(IntentCompatImpl_Factory delegateFactory) {
    return InstanceFactory.create(new IntentCompatFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<IntentCompatFactory> createFactoryProvider(
      IntentCompatImpl_Factory delegateFactory) {
    return InstanceFactory.create(new IntentCompatFactory_Impl(delegateFactory));
  }
}
