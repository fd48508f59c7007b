/*
 * Supplies the GdprRedactor held by GdprRedactorModule.INSTANCE.
 * LoggerModule_ProvideCommunityLoggerFactory consumes this type through its own provider.
 */
package com.obnerex.community.hilt;

import com.obnerex.community.sfdcid.GdprRedactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GdprRedactorModule_ProvideGdprRedactorFactory implements Factory<GdprRedactor> {
  @Override
  public GdprRedactor get() {
    return provideGdprRedactor();
  }

  public static GdprRedactorModule_ProvideGdprRedactorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GdprRedactor provideGdprRedactor() {
    // Returning null from the module method triggers an exception at this point.
    return Preconditions.checkNotNullFromProvides(GdprRedactorModule.INSTANCE.provideGdprRedactor());
  }

  private static final class InstanceHolder {
    private static final GdprRedactorModule_ProvideGdprRedactorFactory INSTANCE = new GdprRedactorModule_ProvideGdprRedactorFactory();
  }
}
