/*
 * Declares the app's component tree: a @Singleton root, SingletonC, and seven subcomponents. Each
 * subcomponent is tied to its parent by a small module whose subcomponents attribute names it and
 * whose @Binds exposes its Builder under a Hilt builder interface. The parent installs that module
 * and implements the matching builder entry point, so Hilt's component managers can create
 * children at runtime. The chain runs SingletonC, ActivityRetainedC, ActivityC, FragmentC,
 * ViewWithFragmentC, with ServiceC under SingletonC, ViewModelC under ActivityRetainedC and ViewC
 * under ActivityC. A child sees all bindings of its ancestors, but a parent never sees a child's.
 */
package com.obnerex.community.app;

import com.obnerex.community.activity.CommunitiesLoginActivity_GeneratedInjector;
import com.obnerex.community.activity.CommunitiesWebviewActivity_GeneratedInjector;
import com.obnerex.community.activity.FeedbackActivity_GeneratedInjector;
import com.obnerex.community.activity.model.MainViewModel_HiltModules;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuFragment_GeneratedInjector;
import com.obnerex.community.compat.hilt.PackageManagerModule;
import com.obnerex.community.downloads.CommunityNativeDownloadManager;
import com.obnerex.community.featureflags.LibraryFeatureFlagsService;
import com.obnerex.community.featureflags.hilt.FeatureFlagSqlModule;
import com.obnerex.community.featureflags.hilt.FeatureFlagsModule;
import com.obnerex.community.filepreview.FilePreviewFragment_GeneratedInjector;
import com.obnerex.community.filepreview.di.CoroutineModule;
import com.obnerex.community.filepreview.di.FilePreviewModule;
import com.obnerex.community.filepreview.viewmodel.FilePreviewViewModel_HiltModules;
import com.obnerex.community.hilt.GdprRedactorModule;
import com.obnerex.community.hilt.LoggerModule;
import com.obnerex.community.hilt.MarkerScopeModule;
import com.obnerex.community.hilt.NetworkModule;
import com.obnerex.community.hilt.PermissionModule;
import com.obnerex.community.hilt.ViewModelModule;
import com.obnerex.community.navigation.CommunityWebViewFragment_GeneratedInjector;
import com.obnerex.community.navigation.NavigationContainer_GeneratedInjector;
import com.obnerex.community.sdk.CommunityDevInfoActivity_GeneratedInjector;
import com.obnerex.community.sharedcookie.SharedCookieActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class CommunitiesApp_HiltComponents {
  /**
   * Private constructor: the class only serves as a namespace for the nested types.
   */
  private CommunitiesApp_HiltComponents() {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.hilt.android.scopes.ViewScoped
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent
  {
    /**
     * Each nested Builder just extends a Hilt builder interface, and the sibling builder module
     * binds it so the parent can hand it out.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, placing each FragmentC under an activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.hilt.android.scopes.FragmentScoped
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      GeneratedComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      BottomDrawerMenuFragment_GeneratedInjector,
      FilePreviewFragment_GeneratedInjector,
      CommunityWebViewFragment_GeneratedInjector,
      NavigationContainer_GeneratedInjector
  {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed by ActivityC, so ViewC hangs off the activity, not a fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.hilt.android.scopes.ViewScoped
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed by ActivityRetainedC, so ViewModelC inherits the retained bindings, including the
   * SavedStateHandle module installed there.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Holds the ViewModel bindings: the BindsModules of FilePreviewViewModel and MainViewModel add
   * their instances to the ViewModel map here. Their KeyModules sit in ActivityRetainedC, so the
   * key set can be read without building a ViewModelC. The map itself is reached through
   * ViewModelFactoriesEntryPoint, and FilePreviewModule and ViewModelModule bindings are visible
   * only at this level.
   */
  @dagger.hilt.android.scopes.ViewModelScoped
  @Subcomponent(
      modules = {
          FilePreviewModule.class,
          FilePreviewViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent
  {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed by ActivityRetainedC, which becomes each ActivityC's parent.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.hilt.android.scopes.ActivityScoped
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          PermissionModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      CommunitiesLoginActivity_GeneratedInjector,
      CommunitiesWebviewActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      CommunityDevInfoActivity_GeneratedInjector,
      SharedCookieActivity_GeneratedInjector {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed by SingletonC, making ActivityRetainedC the level just below the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.hilt.android.scopes.ActivityRetainedScoped
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          FilePreviewViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MainViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed by SingletonC, so ServiceC sits directly under the root, outside any activity.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @dagger.hilt.android.scopes.ServiceScoped
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CoroutineModule.class,
          FeatureFlagSqlModule.class,
          FeatureFlagsModule.class,
          com.obnerex.community.hilt.FeatureFlagsModule.class,
          GdprRedactorModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LoggerModule.class,
          MarkerScopeModule.class,
          NetworkModule.class,
          PackageManagerModule.class
      }
  )
  public abstract static class SingletonC implements CommunitiesApp_GeneratedInjector,
      SingletonComponent,
      GeneratedComponent,
      CommunityNativeDownloadManager.FilePreviewServiceEntryPoint,
      LibraryFeatureFlagsService.LibraryFeatureFlagsServiceEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  }
}
