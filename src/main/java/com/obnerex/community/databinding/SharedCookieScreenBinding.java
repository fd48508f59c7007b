/*
 * Abstract binding for the shared_cookie_screen layout. It holds final references to its toolbar,
 * navigation buttons, URL labels and WebView, plus two bindable variables: a SharedCookieNavigator
 * and a SharedCookieViewModel. A subclass supplies the two setters. Static inflate and bind
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those pass the layout id to ViewDataBinding's inflateInternal or bind and cast the
 * result to this type.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.obnerex.community.R;
import com.obnerex.community.sharedcookie.SharedCookieViewModel;
import com.obnerex.community.sharedcookie.ui.SharedCookieNavigator;

public abstract class SharedCookieScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageButton forward;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final NestedScrollView scrollWebViewContainer;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView urlLocation;

  @NonNull
  public final TextView urlTitle;

  @NonNull
  public final WebView webView;

  /**
   * Written only through the subclass's setNavigator. getNavigator returns null until it is set.
   */
  @Bindable
  protected SharedCookieNavigator mNavigator;

  /**
   * Written only through the subclass's setViewModel, and kept separate from mNavigator, so either
   * variable can be set or replaced on its own.
   */
  @Bindable
  protected SharedCookieViewModel mViewModel;

  /**
   * _localFieldCount passes straight to the ViewDataBinding constructor. The remaining arguments
   * are stored as the public final view fields.
   */
  protected SharedCookieScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton back, CoordinatorLayout coordinator, AppCompatImageButton forward,
      Guideline guideline, NestedScrollView scrollWebViewContainer, MaterialToolbar topAppBar,
      TextView urlLocation, TextView urlTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.coordinator = coordinator;
    this.forward = forward;
    this.guideline = guideline;
    this.scrollWebViewContainer = scrollWebViewContainer;
    this.topAppBar = topAppBar;
    this.urlLocation = urlLocation;
    this.urlTitle = urlTitle;
    this.webView = webView;
  }

  /**
   * Abstract. The subclass decides how a navigator change reaches the views.
   */
  public abstract void setNavigator(@Nullable SharedCookieNavigator navigator);

  @Nullable
  public SharedCookieNavigator getNavigator() {
    return mNavigator;
  }

  public abstract void setViewModel(@Nullable SharedCookieViewModel viewModel);

  @Nullable
  public SharedCookieViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SharedCookieScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SharedCookieScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root gets no layout params from a parent.
    return ViewDataBinding.<SharedCookieScreenBinding>inflateInternal(inflater, R.layout.shared_cookie_screen, null, false, component);
  }

  @NonNull
  public static SharedCookieScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SharedCookieScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the overload above, but inflates into root and attaches when attachToRoot is true.
    return ViewDataBinding.<SharedCookieScreenBinding>inflateInternal(inflater, R.layout.shared_cookie_screen, root, attachToRoot, component);
  }

  @NonNull
  public static SharedCookieScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SharedCookieScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the shared_cookie_screen layout id and casts the result to this
    // type.
    return (SharedCookieScreenBinding)bind(component, view, R.layout.shared_cookie_screen);
  }
}
