/*
 * Supplies a PackageManagerCompat by asking the context provider for a Context on each get and
 * passing it to PackageManagerModule.INSTANCE. Nothing is cached here, so each get calls the
 * module again.
 */
package com.obnerex.community.compat.hilt;

import android.content.Context;

import com.obnerex.community.compat.PackageManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageManagerModule_ProvidePackageManagerCompatFactory implements Factory<PackageManagerCompat> {
  private final Provider<Context> contextProvider;

  public PackageManagerModule_ProvidePackageManagerCompatFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManagerCompat get() {
    return providePackageManagerCompat(contextProvider.get());
  }

  public static PackageManagerModule_ProvidePackageManagerCompatFactory create(
      Provider<Context> contextProvider) {
    return new PackageManagerModule_ProvidePackageManagerCompatFactory(contextProvider);
  }

  public static PackageManagerCompat providePackageManagerCompat(Context context) {
    // A null from the module becomes a NullPointerException at this point, so it never reaches
    // whoever injects the result.
    return Preconditions.checkNotNullFromProvides(PackageManagerModule.INSTANCE.providePackageManagerCompat(context));
  }
}
