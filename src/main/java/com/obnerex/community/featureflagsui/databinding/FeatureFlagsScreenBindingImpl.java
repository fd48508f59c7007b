/*
 * Binds the flags screen: a LinearLayout root holding a title and the featureFlags RecyclerView,
 * whose list comes from the view model's featureFlags LiveData. Setting the view model marks bit
 * 0x2; executeBindings then reads the LiveData, registers it as local field 0 so each new value
 * marks bit 0x1 and asks for a rebind, and hands the current list and view model to
 * setFeatureFlags. Any of the three bits reruns the whole binding.
 */
package com.obnerex.community.featureflagsui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnerex.community.featureflags.FeatureFlag;
import com.obnerex.community.featureflags.ui.FeatureFlagsViewModel;
import com.obnerex.community.featureflagsui.BR;
import com.obnerex.community.featureflagsui.R;

public class FeatureFlagsScreenBindingImpl extends FeatureFlagsScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The title takes slot 1 of the three-slot bindings array; the root is slot 0 and the
    // constructor reads the RecyclerView from slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FeatureFlagsScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FeatureFlagsScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of local fields the base binding watches, here the featureFlags LiveData
    // registered as field 0.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.featureFlags.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is inside the 0x7 mask of executeBindings, so the first pass reads the LiveData and
        // binds the list.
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
    // viewModel is this layout's only variable; any other id, featureFlag included, gives false.
    if (BR.viewModel == variableId) {
        setViewModel((FeatureFlagsViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable FeatureFlagsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the featureFlags LiveData registered in executeBindings; no other field is
    // watched.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelFeatureFlags((androidx.lifecycle.LiveData<java.util.List<FeatureFlag>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFeatureFlags(androidx.lifecycle.LiveData<java.util.List<FeatureFlag>> ViewModelFeatureFlags, int fieldId) {
    // A new LiveData value arrives as field id _all, 0, so it sets bit 0x1, and returning true
    // asks for a rebind.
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    FeatureFlagsViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.util.List<FeatureFlag>> viewModelFeatureFlags = null;
    java.util.List<FeatureFlag> viewModelFeatureFlagsGetValue = null;

    // 0x7 covers a new list (0x1), a new view model (0x2) and invalidation (0x4), e.g. a new list
    // gives 0x1 & 0x7 = 1, so the LiveData is read again.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            viewModelFeatureFlags = viewModel.getFeatureFlags();
        }
        // Registering even a null LiveData replaces the previous registration, so only the current
        // view model's list brings rebinds.
        updateLiveDataRegistration(0, viewModelFeatureFlags);
        if (viewModelFeatureFlags != null) {
            // getValue is null until the LiveData has a value; setFeatureFlags then shows an empty
            // list.
            viewModelFeatureFlagsGetValue = viewModelFeatureFlags.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // With a null view model setFeatureFlags returns at once and the RecyclerView stays
        // without an adapter.
        com.obnerex.community.featureflags.ui.FeatureFlagsBindingAdaptersKt.setFeatureFlags(this.featureFlags, viewModelFeatureFlagsGetValue, viewModel);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.featureFlags
      flag 1 (0x2L): viewModel
      flag 2 (0x3L): null
  flag mapping end*/
}
