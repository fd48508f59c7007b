/*
 * Wraps the floating action button layout. Its root view is itself the button, so bind needs no
 * child lookup: it casts the root once and stores it as both rootView and communityFab.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnerex.community.R;

public final class FabButtonBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton communityFab;

  private FabButtonBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton communityFab) {
    this.rootView = rootView;
    this.communityFab = communityFab;
  }

  @Override
  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FabButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FabButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params. The view is added to it afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fab_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabButtonBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the one failure bind reports by name. A root
    // that is not a FloatingActionButton fails the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FloatingActionButton communityFab = (FloatingActionButton) rootView;

    return new FabButtonBinding((FloatingActionButton) rootView, communityFab);
  }
}
