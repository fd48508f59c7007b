/*
 * Binds one bottom drawer row to its BottomDrawerMenuItem and to the BottomDrawerViewModel. The
 * row's text and start icon come from the item's DevAction, and a click on the row is passed to
 * the view model. Nothing is observed: a row changes only when setMenuItem or setViewModel is
 * called. Each of those sets a bit in mDirtyFlags (0x1 view model, 0x2 item, 0x4 full rebind),
 * which executeBindings reads and clears on the next rebind.
 */
package com.obnerex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnerex.community.BR;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuItem;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerViewModel;
import com.obnerex.community.sdk.DevAction;

public class BottomDrawerMenuItemBindingImpl extends BottomDrawerMenuItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final View.OnClickListener mCallback1 = new View.OnClickListener() {
    @Override
    public void onClick(View callbackArg_0) {
      BottomDrawerViewModel viewModel = mViewModel;
      BottomDrawerMenuItem menuItem = mMenuItem;
      // A click before both variables are set does nothing.
      if (viewModel != null && menuItem != null) {
        viewModel.onMenuItemClicked(menuItem);
      }
    }
  };

  public BottomDrawerMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 bound views: index 0 is the row's LinearLayout and index 1 is the title TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private BottomDrawerMenuItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observed fields, which is why onFieldChange returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.menuItemTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full rebind also attaches the click listener.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
        setViewModel((BottomDrawerViewModel) variable);
    }
    else if (BR.menuItem == variableId) {
        setMenuItem((BottomDrawerMenuItem) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable BottomDrawerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Setting only the view model does not redraw the row: the text depends on bits 0x6 and
        // the listener on bit 0x4, and neither includes 0x1.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  public void setMenuItem(@Nullable BottomDrawerMenuItem MenuItem) {
    this.mMenuItem = MenuItem;
    synchronized(this) {
        // Bit 0x2 redraws the title and the icon.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.menuItem);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BottomDrawerMenuItem menuItem = mMenuItem;
    DevAction menuItemDevAction = null;
    java.lang.String menuItemDevActionTitle = null;
    // An icon resource of 0 means no start drawable.
    int menuItemDevActionIcon = 0;

    // Bits 0x6 mean either an item change or a full rebind.
    if ((dirtyFlags & 0x6L) != 0) {
        if (menuItem != null) {
            menuItemDevAction = menuItem.getDevAction();
        }
        if (menuItemDevAction != null) {
            // The DevAction's title is a string resource id, resolved with the row's context.
            menuItemDevActionTitle = getRoot().getContext().getString(menuItemDevAction.getTitle());
            menuItemDevActionIcon = menuItemDevAction.getIcon();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // The listener object never changes, so setting it once on a full rebind is enough.
        this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With no item or no DevAction, the title is set to null and the icon is removed.
        TextViewBindingAdapter.setText(this.menuItemTitle, menuItemDevActionTitle);
        this.menuItemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(menuItemDevActionIcon, 0, 0, 0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): menuItem
      flag 2 (0x3L): null
  flag mapping end*/
}
