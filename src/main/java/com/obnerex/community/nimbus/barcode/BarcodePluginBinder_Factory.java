/*
 * Creates BarcodePluginBinder objects from five providers: host activity, Nimbus logger, camera
 * permission, permission manager and prominent disclosure manager. create stores the providers in
 * a new factory. Each get() call asks every provider for a value and passes the values to
 * newInstance, which calls the BarcodePluginBinder constructor. The factory keeps no state beyond
 * the five provider references, so every get() returns a new binder.
 */
package com.obnerex.community.nimbus.barcode;

import androidx.fragment.app.FragmentActivity;

import com.obnerex.community.permissions.PermissionManager;
import com.obnerex.community.permissions.StandardPermission;
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager;
import com.salesforce.nimbus.instrumentation.NimbusAILTNLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarcodePluginBinder_Factory implements Factory<BarcodePluginBinder> {
  private final Provider<FragmentActivity> hostActivityProvider;

  private final Provider<NimbusAILTNLogger> nimbusAILTNLoggerProvider;

  /**
   * Supplies the value passed as the binder's cameraPermission argument. Which permission that is
   * depends on the provider's binding.
   */
  private final Provider<StandardPermission> cameraPermissionProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ProminentDisclosureManager> prominentDisclosureManagerProvider;

  public BarcodePluginBinder_Factory(Provider<FragmentActivity> hostActivityProvider,
      Provider<NimbusAILTNLogger> nimbusAILTNLoggerProvider,
      Provider<StandardPermission> cameraPermissionProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ProminentDisclosureManager> prominentDisclosureManagerProvider) {
    this.hostActivityProvider = hostActivityProvider;
    this.nimbusAILTNLoggerProvider = nimbusAILTNLoggerProvider;
    this.cameraPermissionProvider = cameraPermissionProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.prominentDisclosureManagerProvider = prominentDisclosureManagerProvider;
  }

  @Override
  public BarcodePluginBinder get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order.
    // Any side effects of their get() calls happen in that order.
    return newInstance(hostActivityProvider.get(), nimbusAILTNLoggerProvider.get(), cameraPermissionProvider.get(), permissionManagerProvider.get(), prominentDisclosureManagerProvider.get());
  }

  public static BarcodePluginBinder_Factory create(
      Provider<FragmentActivity> hostActivityProvider,
      Provider<NimbusAILTNLogger> nimbusAILTNLoggerProvider,
      Provider<StandardPermission> cameraPermissionProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ProminentDisclosureManager> prominentDisclosureManagerProvider) {
    return new BarcodePluginBinder_Factory(hostActivityProvider, nimbusAILTNLoggerProvider, cameraPermissionProvider, permissionManagerProvider, prominentDisclosureManagerProvider);
  }

  /**
   * Code that already holds the five dependencies can build a binder here without providers. The
   * parameter order must match the BarcodePluginBinder constructor.
   */
  public static BarcodePluginBinder newInstance(FragmentActivity hostActivity,
      NimbusAILTNLogger nimbusAILTNLogger, StandardPermission cameraPermission,
      PermissionManager permissionManager,
      ProminentDisclosureManager prominentDisclosureManager) {
    return new BarcodePluginBinder(hostActivity, nimbusAILTNLogger, cameraPermission, permissionManager, prominentDisclosureManager);
  }
}
