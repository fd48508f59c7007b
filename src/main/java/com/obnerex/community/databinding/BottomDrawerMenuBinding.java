/*
 * Declares the data binding for the bottom drawer menu layout: a DividerRecyclerView of items
 * inside a LinearLayout, plus a bindable BottomDrawerViewModel. The class is abstract and leaves
 * setViewModel to a subclass. Every inflate and bind method goes to ViewDataBinding's
 * inflateInternal or bind with this layout's id, and uses the default binding component when the
 * caller gives none.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnerex.community.R;
import com.obnerex.community.activity.ui.DividerRecyclerView;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerViewModel;

public abstract class BottomDrawerMenuBinding extends ViewDataBinding {
  @NonNull
  public final DividerRecyclerView menuItems;

  @NonNull
  public final LinearLayout menuLayout;

  /**
   * getViewModel returns this field as it is, so the result may be null.
   */
  @Bindable
  protected BottomDrawerViewModel mViewModel;

  protected BottomDrawerMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DividerRecyclerView menuItems, LinearLayout menuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuItems = menuItems;
    this.menuLayout = menuLayout;
  }

  public abstract void setViewModel(@Nullable BottomDrawerViewModel viewModel);

  @Nullable
  public BottomDrawerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BottomDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil.getDefaultComponent(), so a binding inflated without a
    // component uses whatever default is set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomDrawerMenuBinding>inflateInternal(inflater, R.layout.bottom_drawer_menu, root, attachToRoot, component);
  }

  @NonNull
  public static BottomDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root comes back detached and without layout
    // params from any container.
    return ViewDataBinding.<BottomDrawerMenuBinding>inflateInternal(inflater, R.layout.bottom_drawer_menu, null, false, component);
  }

  @NonNull
  public static BottomDrawerMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomDrawerMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomDrawerMenuBinding)bind(component, view, R.layout.bottom_drawer_menu);
  }
}
