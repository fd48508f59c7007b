/*
 * Fills three fields of an existing CommunitiesWebviewActivity: an IntentCompatFactory, a Logger
 * and a BarcodePluginBinder, each taken from its own provider. The providers are fixed at
 * construction, either directly or through create. injectMembers pulls one value from each
 * provider and hands it to the matching static inject method. Those static methods only assign a
 * field, so a caller can also set a single dependency by hand.
 */
package com.obnerex.community.activity;

import com.obnerex.community.compat.IntentCompatFactory;
import com.obnerex.community.data.Logger;
import com.obnerex.community.nimbus.barcode.BarcodePluginBinder;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The target fields are assigned directly, so none of intentCompatFactory, logger and
 * barcodePluginBinder can be private in the activity.
 */
public final class CommunitiesWebviewActivity_MembersInjector implements MembersInjector<CommunitiesWebviewActivity> {
  private final Provider<IntentCompatFactory> intentCompatFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<BarcodePluginBinder> barcodePluginBinderProvider;

  public CommunitiesWebviewActivity_MembersInjector(
      Provider<IntentCompatFactory> intentCompatFactoryProvider, Provider<Logger> loggerProvider,
      Provider<BarcodePluginBinder> barcodePluginBinderProvider) {
    this.intentCompatFactoryProvider = intentCompatFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.barcodePluginBinderProvider = barcodePluginBinderProvider;
  }

  public static MembersInjector<CommunitiesWebviewActivity> create(
      Provider<IntentCompatFactory> intentCompatFactoryProvider, Provider<Logger> loggerProvider,
      Provider<BarcodePluginBinder> barcodePluginBinderProvider) {
    return new CommunitiesWebviewActivity_MembersInjector(intentCompatFactoryProvider, loggerProvider, barcodePluginBinderProvider);
  }

  @Override
  public void injectMembers(CommunitiesWebviewActivity instance) {
    // Fields are set in this fixed order and each provider is called once per injection; if one
    // get throws, the fields assigned before it stay set and the later ones are left untouched.
    injectIntentCompatFactory(instance, intentCompatFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectBarcodePluginBinder(instance, barcodePluginBinderProvider.get());
  }

  public static void injectIntentCompatFactory(CommunitiesWebviewActivity instance,
      IntentCompatFactory intentCompatFactory) {
    instance.intentCompatFactory = intentCompatFactory;
  }

  public static void injectLogger(CommunitiesWebviewActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectBarcodePluginBinder(CommunitiesWebviewActivity instance,
      BarcodePluginBinder barcodePluginBinder) {
    instance.barcodePluginBinder = barcodePluginBinder;
  }
}
