/*
 * Supplies the PublisherConfigService from ViewModelModule.INSTANCE. The factory keeps no state,
 * so one lazily built instance is reused by every create() call.
 */
package com.obnerex.community.hilt;

import com.obnerex.community.servlet.PublisherConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelModule_ProvidePublisherConfigServiceFactory implements Factory<PublisherConfigService> {
  @Override
  public PublisherConfigService get() {
    return providePublisherConfigService();
  }

  public static ViewModelModule_ProvidePublisherConfigServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PublisherConfigService providePublisherConfigService() {
    // A null service from the module is rejected with an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.providePublisherConfigService());
  }

  private static final class InstanceHolder {
    private static final ViewModelModule_ProvidePublisherConfigServiceFactory INSTANCE = new ViewModelModule_ProvidePublisherConfigServiceFactory();
  }
}
