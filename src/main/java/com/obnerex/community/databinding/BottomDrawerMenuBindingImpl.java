/*
 * Binds the bottom drawer's menu layout to a BottomDrawerViewModel. It observes the view model's
 * menuItems LiveData and passes its current list, along with the view model, to setMenuItems on
 * the DividerRecyclerView. Changes are tracked as bits in mDirtyFlags: 0x1 means the list changed,
 * 0x2 means the view model was replaced, 0x4 means a full rebind. The bits are set under the
 * binding's lock, and executeBindings, scheduled by requestRebind, reads and clears them. After
 * the view model is replaced, the next rebind moves the observer to the new view model's LiveData.
 */
package com.obnerex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnerex.community.BR;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuItem;
import com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerViewModel;

public class BottomDrawerMenuBindingImpl extends BottomDrawerMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public BottomDrawerMenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 is the number of bound views: index 0 is the LinearLayout root and index 1 is the
    // recycler.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private BottomDrawerMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of observed fields; slot 0 is the menuItems LiveData.
    super(bindingComponent, root, 1
        , (com.obnerex.community.activity.ui.DividerRecyclerView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.menuItems.setTag(null);
    this.menuLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that the first rebind fills the list.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside the 0x7 mask that executeBindings checks, so a full rebind reruns every
        // binding.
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
    // Any other variable id returns false, which tells the caller this layout has no such
    // variable.
    if (BR.viewModel == variableId) {
        setViewModel((BottomDrawerViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable BottomDrawerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x2 makes the next rebind read menuItems from the new view model.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the menuItems LiveData that executeBindings registers.
            return onChangeViewModelMenuItems((androidx.lifecycle.LiveData<java.util.List<BottomDrawerMenuItem>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMenuItems(androidx.lifecycle.LiveData<java.util.List<BottomDrawerMenuItem>> ViewModelMenuItems, int fieldId) {
    // Only BR._all, the whole-value change that a LiveData observer reports, marks the list dirty;
    // other field ids are ignored.
    if (fieldId == BR._all) {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock, so a change made during binding sets
        // fresh bits for the next pass and is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BottomDrawerViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<BottomDrawerMenuItem>> viewModelMenuItems = null;
    java.util.List<BottomDrawerMenuItem> viewModelMenuItemsGetValue = null;

    // Any of the three bits (list, view model or full rebind) refreshes the list.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            viewModelMenuItems = viewModel.getMenuItems();
        }
        // Moves observation to the current LiveData, or drops it when the view model is null.
        updateLiveDataRegistration(0, viewModelMenuItems);
        if (viewModelMenuItems != null) {
            // The value stays null until the LiveData holds one, and setMenuItems then receives
            // null.
            viewModelMenuItemsGetValue = viewModelMenuItems.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        com.obnerex.community.activity.ui.bottomdrawer.BottomDrawerMenuAdapterKt.setMenuItems(this.menuItems, viewModelMenuItemsGetValue, viewModel);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.menuItems
      flag 1 (0x2L): viewModel
      flag 2 (0x3L): null
  flag mapping end*/
}
