/*
 * Shows a SharedCookieViewModel's page title, location and back/forward availability on the shared
 * cookie screen, and sends back and forward button clicks to a SharedCookieNavigator. Setters and
 * LiveData changes set bits in mDirtyFlags and request a rebind. executeBindings then takes the
 * bits under the lock, re-registers and rewrites each of the four LiveData whose masks they hit,
 * and installs the click listeners only on a full invalidation.
 */
package com.obnerex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.obnerex.community.BR;
import com.obnerex.community.R;
import com.obnerex.community.sharedcookie.SharedCookieViewModel;
import com.obnerex.community.sharedcookie.ui.SharedCookieNavigator;

public class SharedCookieScreenBindingImpl extends SharedCookieScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These four views have ids but no bound values, and they fill slots 5 to 8 of the nine-slot
    // array.
    sViewsWithIds.put(R.id.guideline, 5);
    sViewsWithIds.put(R.id.scrollWebViewContainer, 6);
    sViewsWithIds.put(R.id.topAppBar, 7);
    sViewsWithIds.put(R.id.webView, 8);
  }

  @NonNull
  private final View.OnClickListener mCallback1 = callbackArg_0 -> {
    // The navigator is read at click time, so replacing it needs no rebind of the listeners, and
    // clicks with no navigator are ignored.
    SharedCookieNavigator navigator = mNavigator;
    if (navigator != null) {
        navigator.goBack();
    }
  };

  @NonNull
  private final View.OnClickListener mCallback2 = callbackArg_0 -> {
    SharedCookieNavigator navigator = mNavigator;
    if (navigator != null) {
        navigator.goForward();
    }
  };

  public SharedCookieScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private SharedCookieScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four local fields, one per observed LiveData (title, location, canGoBack, canGoForward),
    // match the ids 0 to 3 accepted in onFieldChange.
    super(bindingComponent, root, 4
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.webkit.WebView) bindings[8]
        );
    this.back.setTag(null);
    this.coordinator.setTag(null);
    this.forward.setTag(null);
    this.urlLocation.setTag(null);
    this.urlTitle.setTag(null);
    // Tags the root with this binding, then flag 6 alone makes the first pass run every branch,
    // since each mask includes 0x40.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment drops pending bits, which is harmless because flag 6 reruns every branch.
        mDirtyFlags = 0x40L;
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
    // Accepts navigator and viewModel; any other id returns false.
    if (BR.navigator == variableId) {
        setNavigator((SharedCookieNavigator) variable);
    }
    else if (BR.viewModel == variableId) {
        setViewModel((SharedCookieViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setNavigator(@Nullable SharedCookieNavigator Navigator) {
    this.mNavigator = Navigator;
    synchronized(this) {
        // Flag 4 is in none of executeBindings' masks, so a new navigator only triggers an empty
        // pass, and the callbacks pick it up at the next click.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.navigator);
    super.requestRebind();
  }

  public void setViewModel(@Nullable SharedCookieViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Flag 5 is in all four LiveData masks, so a new view model re-registers and rewrites
        // every value without reinstalling listeners.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object changes (BR._all) for ids 0 to 3 count, with id n setting bit n; a
    // canGoBack change, for example, is id 2, sets 0x4 and reruns only the 0x64 branch.
    if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 4) {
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
    // Copying and clearing the flags under the lock lets changes that arrive mid-pass schedule a
    // fresh pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SharedCookieViewModel viewModel = mViewModel;
    LiveData<String> viewModelTitle = null;
    LiveData<String> viewModelLocation = null;
    LiveData<Boolean> viewModelCanGoBack = null;
    LiveData<Boolean> viewModelCanGoForward = null;
    // With no view model, all four LiveData stay null, so the texts are cleared and both buttons
    // are disabled.
    if (viewModel != null) {
        viewModelTitle = viewModel.getTitle();
        viewModelLocation = viewModel.getLocation();
        viewModelCanGoBack = viewModel.getCanGoBack();
        viewModelCanGoForward = viewModel.getCanGoForward();
    }

    // 0x61 combines flag 0 (title changed), flag 5 (view model replaced) and flag 6 (full
    // invalidation).
    if ((dirtyFlags & 0x61L) != 0) {
        updateLiveDataRegistration(0, viewModelTitle);
        TextViewBindingAdapter.setText(this.urlTitle, viewModelTitle != null ? viewModelTitle.getValue() : null);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        updateLiveDataRegistration(1, viewModelLocation);
        TextViewBindingAdapter.setText(this.urlLocation, viewModelLocation != null ? viewModelLocation.getValue() : null);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        updateLiveDataRegistration(2, viewModelCanGoBack);
        // Enabled only when the LiveData exists and holds TRUE; a null value disables the button.
        this.back.setEnabled(viewModelCanGoBack != null && Boolean.TRUE.equals(viewModelCanGoBack.getValue()));
    }
    if ((dirtyFlags & 0x68L) != 0) {
        updateLiveDataRegistration(3, viewModelCanGoForward);
        this.forward.setEnabled(viewModelCanGoForward != null && Boolean.TRUE.equals(viewModelCanGoForward.getValue()));
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Installed only on full invalidation, because the callbacks read mNavigator themselves.
        this.back.setOnClickListener(mCallback1);
        this.forward.setOnClickListener(mCallback2);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.title
      flag 1 (0x2L): viewModel.location
      flag 2 (0x4L): viewModel.canGoBack
      flag 3 (0x8L): viewModel.canGoForward
      flag 4 (0x10L): navigator
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
  flag mapping end*/
}
