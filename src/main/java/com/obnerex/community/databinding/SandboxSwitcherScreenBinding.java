/*
 * Abstract binding for the sandbox_switcher_screen layout. It holds final references to the
 * layout's views and a bindable SandboxSwitcherViewModel, while a subclass supplies setViewModel.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those hand the layout id to ViewDataBinding's inflateInternal or bind and cast the
 * result to this type.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obnerex.community.R;
import com.obnerex.community.activity.model.SandboxSwitcherViewModel;
import com.obnerex.community.urltextinputlayout.ui.UrlTextInputLayout;

public abstract class SandboxSwitcherScreenBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial containsSlashS;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final UrlTextInputLayout customUrl;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchMaterial isLwrSite;

  @NonNull
  public final TextView slashSRationaleText;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final MaterialButton switchButton;

  @NonNull
  public final TextView title;

  /**
   * Written only through the subclass's setViewModel. getViewModel returns null until that has
   * been called.
   */
  @Bindable
  protected SandboxSwitcherViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. It passes straight to
   * the ViewDataBinding constructor along with the component and root.
   */
  protected SandboxSwitcherScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial containsSlashS, CoordinatorLayout coordinator, UrlTextInputLayout customUrl,
      View divider, SwitchMaterial isLwrSite, TextView slashSRationaleText, Spinner spinner,
      MaterialButton switchButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containsSlashS = containsSlashS;
    this.coordinator = coordinator;
    this.customUrl = customUrl;
    this.divider = divider;
    this.isLwrSite = isLwrSite;
    this.slashSRationaleText = slashSRationaleText;
    this.spinner = spinner;
    this.switchButton = switchButton;
    this.title = title;
  }

  /**
   * The subclass is expected to store the value in mViewModel and schedule a rebind; the shown
   * code defines no such behaviour itself.
   */
  public abstract void setViewModel(@Nullable SandboxSwitcherViewModel viewModel);

  @Nullable
  public SandboxSwitcherViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SandboxSwitcherScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that takes a component, using DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SandboxSwitcherScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return ViewDataBinding.<SandboxSwitcherScreenBinding>inflateInternal(inflater, R.layout.sandbox_switcher_screen, null, false, component);
  }

  @NonNull
  public static SandboxSwitcherScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null only when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SandboxSwitcherScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SandboxSwitcherScreenBinding>inflateInternal(inflater, R.layout.sandbox_switcher_screen, root, attachToRoot, component);
  }

  @NonNull
  public static SandboxSwitcherScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SandboxSwitcherScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the sandbox_switcher_screen layout id and casts the result to this
    // type.
    return (SandboxSwitcherScreenBinding)bind(component, view, R.layout.sandbox_switcher_screen);
  }
}
