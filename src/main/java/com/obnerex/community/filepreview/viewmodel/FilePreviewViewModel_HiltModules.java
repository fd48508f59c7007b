/*
 * Registers FilePreviewViewModel with the Hilt view model machinery through two modules. One binds
 * the class into the map of ViewModel instances, and the other marks its class key in the key set.
 */
package com.obnerex.community.filepreview.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FilePreviewViewModel_HiltModules {
  private FilePreviewViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Under the FilePreviewViewModel class key, the view model map entry points to the injected
     * FilePreviewViewModel, exposed as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FilePreviewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FilePreviewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of the key in the key set matters, so the boolean value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(FilePreviewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
