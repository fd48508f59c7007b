package com.obnerex.community.hilt;

import android.app.Activity;

import com.obnerex.community.permissions.PermissionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionModule_ProvidePermissionManagerFactory implements Factory<PermissionManager> {
  private final Provider<Activity> activityProvider;

  public PermissionModule_ProvidePermissionManagerFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PermissionManager get() {
    return providePermissionManager(activityProvider.get());
  }

  public static PermissionModule_ProvidePermissionManagerFactory create(
      Provider<Activity> activityProvider) {
    return new PermissionModule_ProvidePermissionManagerFactory(activityProvider);
  }

  public static PermissionManager providePermissionManager(Activity activity) {
    return Preconditions.checkNotNullFromProvides(PermissionModule.INSTANCE.providePermissionManager(activity));
  }
}
