/*
 * Declares the data binding for one bottom drawer menu row. It holds the row's title TextView and
 * two bindable variables: a BottomDrawerViewModel and a BottomDrawerMenuItem. Both setters are
 * abstract and left to a subclass. Every inflate and bind path ends in ViewDataBinding with this
 * layout's id, and uses the default binding component unless one is given.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnerex.community.R;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuItem;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerViewModel;

public abstract class BottomDrawerMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView menuItemTitle;

  @Bindable
  protected BottomDrawerViewModel mViewModel;

  /**
   * Set apart from mViewModel. The two variables are independent, and either getter may return
   * null, as both are marked.
   */
  @Bindable
  protected BottomDrawerMenuItem mMenuItem;

  protected BottomDrawerMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView menuItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuItemTitle = menuItemTitle;
  }

  public abstract void setViewModel(@Nullable BottomDrawerViewModel viewModel);

  @Nullable
  public BottomDrawerViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setMenuItem(@Nullable BottomDrawerMenuItem menuItem);

  @Nullable
  public BottomDrawerMenuItem getMenuItem() {
    return mMenuItem;
  }

  @NonNull
  public static BottomDrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this overload behaves the same as the deprecated
    // four-argument one when that default is passed to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomDrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomDrawerMenuItemBinding>inflateInternal(inflater, R.layout.bottom_drawer_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static BottomDrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomDrawerMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row comes back detached and without layout params
    // from any container.
    return ViewDataBinding.<BottomDrawerMenuItemBinding>inflateInternal(inflater, R.layout.bottom_drawer_menu_item, null, false, component);
  }

  @NonNull
  public static BottomDrawerMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomDrawerMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding an existing view uses the same layout id as inflation, so both paths give a binding
    // for bottom_drawer_menu_item.
    return (BottomDrawerMenuItemBinding)bind(component, view, R.layout.bottom_drawer_menu_item);
  }
}
