/*
 * Keeps the sandbox switcher screen's views and a SandboxSwitcherViewModel in step in both
 * directions. executeBindings copies five LiveData values into two switches, the URL field's text
 * and error, and the spinner position. Four listeners and the URL-change callback write user input
 * back into the same LiveData. Setters and LiveData changes only set bits in mDirtyFlags and
 * request a rebind, and executeBindings later takes and clears those bits under the lock and runs
 * just the branches whose masks they hit.
 */
package com.obnerex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.AdapterViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.obnerex.community.BR;
import com.obnerex.community.R;
import com.obnerex.community.activity.model.SandboxSwitcherViewModel;

public class SandboxSwitcherScreenBindingImpl extends SandboxSwitcherScreenBinding {

  /**
   * No included layouts, so mapBindings gets null for them.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These views have ids but no bound values, and they take slots 6 to 8 of the nine-slot
    // bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.slashSRationaleText, 7);
    sViewsWithIds.put(R.id.title, 8);
  }

  public SandboxSwitcherScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine is the size of the array mapBindings fills: slots 0 to 5 for bound views and 6 to 8 for
    // the id-only views above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private SandboxSwitcherScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Five local fields, one per observed LiveData, match the ids 0 to 4 that onFieldChange
    // accepts and executeBindings registers.
    super(bindingComponent, root, 5
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.obnerex.community.urltextinputlayout.ui.UrlTextInputLayout) bindings[2]
        , (android.view.View) bindings[6]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Spinner) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (android.widget.TextView) bindings[8]
        );
    // The bound views were located through their tags, which are cleared once the references are
    // held.
    this.containsSlashS.setTag(null);
    this.coordinator.setTag(null);
    this.customUrl.setTag(null);
    this.isLwrSite.setTag(null);
    this.spinner.setTag(null);
    this.switchButton.setTag(null);
    // User edits to the URL go straight into the view model's customUrl, and they are dropped
    // while no view model is set. The lambda returns Unit because the listener is a Kotlin
    // function type.
    this.customUrl.doAfterUrlChanged(url -> {
        SandboxSwitcherViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.getCustomUrl().setValue(url);
        }
        return kotlin.Unit.INSTANCE;
    });
    // Tags the root with this binding so the binding can be found again from the view.
    setRootTag(root);
    // Sets only flag 6, but every mask in executeBindings includes 0x40, so the first pass writes
    // all values and installs the listeners.
    invalidateAll();
  }

  /**
   * Each callback reads mViewModel when the event fires, so a later setViewModel needs no listener
   * reinstall, and events that arrive with no view model are ignored.
   */
  private final CompoundButton.OnCheckedChangeListener mCallback1 = (buttonView, isChecked) -> {
    SandboxSwitcherViewModel viewModel = mViewModel;
    if (viewModel != null) {
        viewModel.getContainsSlashS().setValue(isChecked);
    }
  };

  private final CompoundButton.OnCheckedChangeListener mCallback2 = (buttonView, isChecked) -> {
    SandboxSwitcherViewModel viewModel = mViewModel;
    if (viewModel != null) {
        viewModel.isLwrSite().setValue(isChecked);
    }
  };

  private final AdapterViewBindingAdapter.OnItemSelected mCallback3 = (parent, view, position, id) -> {
    SandboxSwitcherViewModel viewModel = mViewModel;
    if (viewModel != null) {
        viewModel.getSelectedPosition().setValue(position);
    }
  };

  private final View.OnClickListener mCallback4 = callbackArg_0 -> {
    SandboxSwitcherViewModel viewModel = mViewModel;
    if (viewModel != null) {
        viewModel.onSwitchClicked();
    }
  };

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR discards pending bits, which is harmless because 0x40 reruns
        // every branch.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, from a setter, a LiveData change or invalidateAll, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is known; any other id returns false so the caller can tell it
    // was not applied.
    if (BR.viewModel == variableId) {
        setViewModel((SandboxSwitcherViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable SandboxSwitcherViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Flag 5 is in all five LiveData masks but not in 0x40, so a new view model re-registers
        // and rewrites every value while the existing listeners stay.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object changes (BR._all) for ids 0 to 4 count, and id n sets bit n. For example,
    // an isLwrSite change arrives as id 3, sets 0x8, and only the 0x68 branch reruns.
    if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 5) {
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means changes arriving during this pass set
    // fresh bits and schedule another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SandboxSwitcherViewModel viewModel = mViewModel;
    MutableLiveData<Boolean> viewModelContainsSlashS = null;
    MutableLiveData<String> viewModelCustomUrl = null;
    MutableLiveData<kotlin.Pair<Integer, String>> viewModelErrorMessage = null;
    MutableLiveData<Boolean> viewModelIsLwrSite = null;
    MutableLiveData<Integer> viewModelSelectedPosition = null;
    // With no view model every LiveData stays null, so the branches below unregister their ids and
    // write defaults: unchecked, an empty URL, no error and position 0.
    if (viewModel != null) {
        viewModelContainsSlashS = viewModel.getContainsSlashS();
        viewModelCustomUrl = viewModel.getCustomUrl();
        viewModelErrorMessage = viewModel.getErrorMessage();
        viewModelIsLwrSite = viewModel.isLwrSite();
        viewModelSelectedPosition = viewModel.getSelectedPosition();
    }

    // 0x61 combines flag 0 (the LiveData itself), flag 5 (view model replaced) and flag 6 (full
    // invalidation).
    if ((dirtyFlags & 0x61L) != 0) {
        updateLiveDataRegistration(0, viewModelContainsSlashS);
        Boolean value = viewModelContainsSlashS != null ? viewModelContainsSlashS.getValue() : null;
        // Boolean.TRUE.equals turns a null value into unchecked.
        CompoundButtonBindingAdapter.setChecked(this.containsSlashS, Boolean.TRUE.equals(value));
    }
    if ((dirtyFlags & 0x62L) != 0) {
        // Registering under id 1 replaces whatever LiveData was observed under that id before.
        updateLiveDataRegistration(1, viewModelCustomUrl);
        String value = viewModelCustomUrl != null ? viewModelCustomUrl.getValue() : null;
        this.customUrl.setUrl(value != null ? value : "");
    }
    if ((dirtyFlags & 0x64L) != 0) {
        updateLiveDataRegistration(2, viewModelErrorMessage);
        kotlin.Pair<Integer, String> value = viewModelErrorMessage != null ? viewModelErrorMessage.getValue() : null;
        // The pair's first value is a string resource id and its second the format argument; a
        // null pair clears the error.
        this.customUrl.setError(value == null ? null : getRoot().getContext().getString(value.getFirst(), value.getSecond()));
    }
    if ((dirtyFlags & 0x68L) != 0) {
        updateLiveDataRegistration(3, viewModelIsLwrSite);
        Boolean value = viewModelIsLwrSite != null ? viewModelIsLwrSite.getValue() : null;
        CompoundButtonBindingAdapter.setChecked(this.isLwrSite, Boolean.TRUE.equals(value));
    }
    if ((dirtyFlags & 0x70L) != 0) {
        updateLiveDataRegistration(4, viewModelSelectedPosition);
        Integer value = viewModelSelectedPosition != null ? viewModelSelectedPosition.getValue() : null;
        // A null position selects item 0.
        AdapterViewBindingAdapter.setSelectedItemPosition(this.spinner, value != null ? value : 0);
    }
    // Listeners are installed only on full invalidation, which is the constructor's first pass or
    // a later invalidateAll.
    if ((dirtyFlags & 0x40L) != 0) {
        CompoundButtonBindingAdapter.setListeners(this.containsSlashS, mCallback1, (androidx.databinding.InverseBindingListener)null);
        CompoundButtonBindingAdapter.setListeners(this.isLwrSite, mCallback2, (androidx.databinding.InverseBindingListener)null);
        AdapterViewBindingAdapter.setOnItemSelectedListener(this.spinner, mCallback3, (AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
        this.switchButton.setOnClickListener(mCallback4);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.containsSlashS
      flag 1 (0x2L): viewModel.customUrl
      flag 2 (0x4L): viewModel.errorMessage
      flag 3 (0x8L): viewModel.isLwrSite
      flag 4 (0x10L): viewModel.selectedPosition
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
  flag mapping end*/
}
