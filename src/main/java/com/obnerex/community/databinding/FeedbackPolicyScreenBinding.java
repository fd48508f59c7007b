/*
 * Declares the data binding for the feedback privacy policy screen. It exposes the screen's
 * AppBarLayout and one bindable PrivacyPolicySceneDelegate named scene. setScene is abstract and
 * left to a subclass. The inflate and bind overloads differ only in whether a parent and a binding
 * component are given, and all reach ViewDataBinding with the feedback_policy_screen layout id.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.obnerex.community.R;
import com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate;

public abstract class FeedbackPolicyScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * getScene returns this field directly, and that getter is marked nullable.
   */
  @Bindable
  protected PrivacyPolicySceneDelegate mScene;

  protected FeedbackPolicyScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
  }

  public abstract void setScene(@Nullable PrivacyPolicySceneDelegate scene);

  @Nullable
  public PrivacyPolicySceneDelegate getScene() {
    return mScene;
  }

  @NonNull
  public static FeedbackPolicyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form fills in DataBindingUtil's default component. The four-argument
    // form, marked deprecated, takes the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackPolicyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackPolicyScreenBinding>inflateInternal(inflater, R.layout.feedback_policy_screen, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackPolicyScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackPolicyScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot set to false gives a root that is neither attached nor given
    // layout params by any container.
    return ViewDataBinding.<FeedbackPolicyScreenBinding>inflateInternal(inflater, R.layout.feedback_policy_screen, null, false, component);
  }

  @NonNull
  public static FeedbackPolicyScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackPolicyScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding an already inflated view uses the same layout id as inflation, then casts the result
    // to this type.
    return (FeedbackPolicyScreenBinding)bind(component, view, R.layout.feedback_policy_screen);
  }
}
