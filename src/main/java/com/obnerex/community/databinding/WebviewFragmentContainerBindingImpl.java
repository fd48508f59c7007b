/*
 * Concrete binding for the webview_fragment_container layout, which has no bound variables. The
 * public constructor maps the inflated views into an array by id, and the private one hands that
 * array to the parent's fields. A single dirty bit tracks whether executeBindings still has to
 * run: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. All three touch mDirtyFlags under the instance lock.
 */
package com.obnerex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnerex.community.R;

public class WebviewFragmentContainerBindingImpl extends WebviewFragmentContainerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;

    // Maps each view id to its slot in the bindings array. Slot 0 is left for the
    // fragmentContainer view, so these ids take 1 to 4, and mapBindings is asked for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_container, 1);
    sViewsWithIds.put(R.id.disclosure_container, 2);
    sViewsWithIds.put(R.id.file_preview_container, 3);
    sViewsWithIds.put(R.id.biometric_container, 4);
  }

  public WebviewFragmentContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root and fills a 5-slot array using sViewsWithIds. sIncludes is null
    // because no included layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private WebviewFragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields are observed. The slots follow the parent's parameter order: 4 biometric,
    // 2 disclosure, 3 file preview, 0 fragment, 1 web, so any change to the id table must be
    // matched here.
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[4]
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[1]
        );
    // Clears the tag on fragmentContainer after mapping and records this binding on the root view.
    // invalidateAll then schedules the first executeBindings.
    this.fragmentContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit this class sets, and it means bindings must run.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value means executeBindings has not run since the last invalidation. The
        // field starts at all ones, so this reads true even before invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores both arguments and returns true for any variableId.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observed fields there is nothing to react to, so every change is reported as not
    // handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole rebind, since no view here takes a bound value.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
