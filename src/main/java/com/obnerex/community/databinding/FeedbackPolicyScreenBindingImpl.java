/*
 * Connects the privacy policy screen's toolbar navigation button to
 * PrivacyPolicySceneDelegate.onBack. The scene is read when the button is clicked, so setting it
 * needs no rebind. The listener is attached on the full rebind (bit 0x2) that the constructor's
 * invalidateAll requests. setScene raises bit 0x1, which executeBindings does not act on.
 */
package com.obnerex.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnerex.community.BR;
import com.obnerex.community.R;
import com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate;

public class FeedbackPolicyScreenBindingImpl extends FeedbackPolicyScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The app bar has an id but no expression. Listing it here lets mapping find it at index 2 and
    // expose it on the base binding.
    sViewsWithIds.put(R.id.appBarLayout, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final com.google.android.material.appbar.MaterialToolbar mboundView1;

  @NonNull
  private final View.OnClickListener mCallback1 = new View.OnClickListener() {
    @Override
    public void onClick(View callbackArg_0) {
      PrivacyPolicySceneDelegate scene = mScene;
      // Back before a scene is set does nothing.
      if (scene != null) {
        scene.onBack();
      }
    }
  };

  public FeedbackPolicyScreenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 views: the root LinearLayout at 0, the toolbar at 1 and the app bar at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FeedbackPolicyScreenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed fields, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.google.android.material.appbar.MaterialToolbar) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit that executeBindings checks.
        mDirtyFlags = 0x2L;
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
    if (BR.scene == variableId) {
        setScene((PrivacyPolicySceneDelegate) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setScene(@Nullable PrivacyPolicySceneDelegate Scene) {
    this.mScene = Scene;
    synchronized(this) {
        // executeBindings ignores bit 0x1, so the next rebind only clears it.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.scene);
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
    // Runs only on a full rebind; the same listener object then stays attached.
    if ((dirtyFlags & 0x2L) != 0) {
        this.mboundView1.setNavigationOnClickListener(mCallback1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): scene
      flag 1 (0x2L): null
  flag mapping end*/
}
