package com.obnerex.community.hilt;

import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionModule_ProvideProminentDisclosureManagerFactory implements Factory<ProminentDisclosureManager> {
  @Override
  public ProminentDisclosureManager get() {
    return provideProminentDisclosureManager();
  }

  public static PermissionModule_ProvideProminentDisclosureManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProminentDisclosureManager provideProminentDisclosureManager() {
    return Preconditions.checkNotNullFromProvides(PermissionModule.INSTANCE.provideProminentDisclosureManager());
  }

  private static final class InstanceHolder {
    private static final PermissionModule_ProvideProminentDisclosureManagerFactory INSTANCE = new PermissionModule_ProvideProminentDisclosureManagerFactory();
  }
}
