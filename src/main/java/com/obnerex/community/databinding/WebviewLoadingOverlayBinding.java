/*
 * Wraps the root FrameLayout of the webview_loading_overlay layout as a ViewBinding. inflate
 * inflates the layout detached, adds it to parent itself when asked, and then hands the view to
 * bind, which only checks for null and wraps it.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnerex.community.R;

public final class WebviewLoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WebviewLoadingOverlayBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means bind always receives the
    // layout's own root, not the parent. parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.webview_loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLoadingOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a FrameLayout.
    return new WebviewLoadingOverlayBinding((FrameLayout) rootView);
  }
}
