package com.obnerex.community.hilt;

import com.obnerex.community.permissions.StandardPermission;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionModule_ProvideCameraPermissionFactory implements Factory<StandardPermission> {
  @Override
  public StandardPermission get() {
    return provideCameraPermission();
  }

  public static PermissionModule_ProvideCameraPermissionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StandardPermission provideCameraPermission() {
    return Preconditions.checkNotNullFromProvides(PermissionModule.INSTANCE.provideCameraPermission());
  }

  private static final class InstanceHolder {
    private static final PermissionModule_ProvideCameraPermissionFactory INSTANCE = new PermissionModule_ProvideCameraPermissionFactory();
  }
}
