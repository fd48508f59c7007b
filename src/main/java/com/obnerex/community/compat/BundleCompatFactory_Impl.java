/*
 * Builds a BundleCompatImpl from a Bundle that the caller passes in, by forwarding to the
 * BundleCompatImpl_Factory held since construction.
 */
package com.obnerex.community.compat;

import android.os.Bundle;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BundleCompatFactory_Impl implements BundleCompatFactory {
  private final BundleCompatImpl_Factory delegateFactory;

  BundleCompatFactory_Impl(BundleCompatImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BundleCompatImpl create(Bundle extras) {
    return delegateFactory.get(extras);
  }

  /**
   * Both static creators wrap one adapter in an InstanceFactory, so each get on the returned
   * provider gives back that same instance.
   */
  public static Provider<BundleCompatFactory> create(BundleCompatImpl_Factory delegateFactory) {
    return InstanceFactory.create(new BundleCompatFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<BundleCompatFactory> createFactoryProvider(
      BundleCompatImpl_Factory delegateFactory) {
    return InstanceFactory.create(new BundleCompatFactory_Impl(delegateFactory));
  }
}
