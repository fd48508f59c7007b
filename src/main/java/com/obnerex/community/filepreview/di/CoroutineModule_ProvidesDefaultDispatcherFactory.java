/*
 * Supplies the default CoroutineDispatcher by delegating to CoroutineModule.INSTANCE. create()
 * always hands back one shared factory object, since the factory keeps no state of its own.
 */
package com.obnerex.community.filepreview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static CoroutineModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // checkNotNullFromProvides throws if the module returns null, so a missing dispatcher fails
    // here rather than reaching a consumer.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.providesDefaultDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * The nested holder delays building the shared factory until create() first reads it, and JVM
     * class initialization runs that construction once.
     */
    private static final CoroutineModule_ProvidesDefaultDispatcherFactory INSTANCE = new CoroutineModule_ProvidesDefaultDispatcherFactory();
  }
}
