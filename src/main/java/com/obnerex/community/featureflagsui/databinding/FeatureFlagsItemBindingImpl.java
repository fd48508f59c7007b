/*
 * Binds one flag row: the root SwitchMaterial shows the flag's name and state, and toggling it
 * calls the view model's updateFlag with the flag's name. Each setter marks its variable as a bit
 * in mDirtyFlags and asks for a rebind; executeBindings later takes and clears the bits under the
 * lock and updates only what depends on them. The listener is set only when bit 0x4, put there by
 * invalidateAll, is dirty.
 */
package com.obnerex.community.featureflagsui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obnerex.community.featureflags.FeatureFlag;
import com.obnerex.community.featureflags.ui.FeatureFlagsViewModel;
import com.obnerex.community.featureflagsui.BR;

public class FeatureFlagsItemBindingImpl extends FeatureFlagsItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final com.google.android.material.switchmaterial.SwitchMaterial mboundView0;

  @NonNull
  private final CompoundButton.OnCheckedChangeListener mCallback1 = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      FeatureFlag featureFlag = mFeatureFlag;
      FeatureFlagsViewModel viewModel = mViewModel;
      if (viewModel != null && featureFlag != null) {
        viewModel.updateFlag(featureFlag.getName(), isChecked);
      }
    }
  };

  public FeatureFlagsItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills one slot, the root, which is why bindings[0] is the switch.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FeatureFlagsItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll marks only 0x4, yet 0x4 is inside the 0x5 mask too, so the first pass sets
    // text, state and listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough, as 0x4 alone already triggers every update in
        // executeBindings.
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
    // Ids this layout has no variable for give false, so the caller knows the value was not taken.
    boolean variableSet = true;
    if (BR.featureFlag == variableId) {
        setFeatureFlag((FeatureFlag) variable);
    }
    else if (BR.viewModel == variableId) {
        setViewModel((FeatureFlagsViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setFeatureFlag(@Nullable FeatureFlag FeatureFlag) {
    this.mFeatureFlag = FeatureFlag;
    synchronized(this) {
        // Bit 0x1 makes the next pass redo the name and checked state.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.featureFlag);
    super.requestRebind();
  }

  public void setViewModel(@Nullable FeatureFlagsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x2 falls in neither mask of executeBindings, so a new view model updates no view;
        // the listener uses it the next time it fires.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is registered here, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the bits under the lock means a setter called during binding leaves
        // its bit for the next pass instead of losing it.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    FeatureFlag featureFlag = mFeatureFlag;
    java.lang.String featureFlagName = null;
    boolean featureFlagIsEnabled = false;

    // 0x5 covers the flag (0x1) and full invalidation (0x4), e.g. after setFeatureFlag 0x1 & 0x5 =
    // 1, so name and state are read again; a null flag leaves checked false and text null.
    if ((dirtyFlags & 0x5L) != 0) {
        if (featureFlag != null) {
            featureFlagName = featureFlag.getName();
            featureFlagIsEnabled = featureFlag.isEnabled();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // setChecked changes the switch only when its state differs, and once the listener is set
        // that change calls updateFlag with this row's flag name and the new state.
        CompoundButtonBindingAdapter.setChecked(this.mboundView0, featureFlagIsEnabled);
        TextViewBindingAdapter.setText(this.mboundView0, featureFlagName);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Set once per full invalidation; the null inverse listener means the switch does not
        // write back to a bound property.
        CompoundButtonBindingAdapter.setListeners(this.mboundView0, mCallback1, (androidx.databinding.InverseBindingListener)null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): featureFlag
      flag 1 (0x2L): viewModel
      flag 2 (0x3L): null
  flag mapping end*/
}
