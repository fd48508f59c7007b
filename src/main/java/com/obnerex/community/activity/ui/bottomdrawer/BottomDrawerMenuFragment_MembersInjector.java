/*
 * Supplies a BottomDrawerMenuFragment with its BundleCompatFactory. The provider given at
 * construction, or through create, is asked once per injectMembers call. The value goes to the
 * static injectBundleCompatFactory, which assigns the fragment's bundleCompatFactory field
 * directly; that static method can also set the field with a factory obtained another way.
 */
package com.obnerex.community.activity.ui.bottomdrawer;

import com.obnerex.community.compat.BundleCompatFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomDrawerMenuFragment_MembersInjector implements MembersInjector<BottomDrawerMenuFragment> {
  private final Provider<BundleCompatFactory> bundleCompatFactoryProvider;

  public BottomDrawerMenuFragment_MembersInjector(
      Provider<BundleCompatFactory> bundleCompatFactoryProvider) {
    this.bundleCompatFactoryProvider = bundleCompatFactoryProvider;
  }

  public static MembersInjector<BottomDrawerMenuFragment> create(
      Provider<BundleCompatFactory> bundleCompatFactoryProvider) {
    return new BottomDrawerMenuFragment_MembersInjector(bundleCompatFactoryProvider);
  }

  @Override
  public void injectMembers(BottomDrawerMenuFragment instance) {
    injectBundleCompatFactory(instance, bundleCompatFactoryProvider.get());
  }

  public static void injectBundleCompatFactory(BottomDrawerMenuFragment instance,
      BundleCompatFactory bundleCompatFactory) {
    instance.bundleCompatFactory = bundleCompatFactory;
  }
}
