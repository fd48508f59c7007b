/*
 * Holds direct references to the icon, text and root LinearLayout of the native_nav_more_item
 * layout. Each inflate overload inflates without attaching, adds the view to the parent itself
 * when asked, and then calls bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnerex.community.R;

public final class NativeNavMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView nativeNavMoreItemIcon;

  @NonNull
  public final LinearLayout nativeNavMoreItemRoot;

  @NonNull
  public final TextView nativeNavMoreItemText;

  private NativeNavMoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView nativeNavMoreItemIcon, @NonNull LinearLayout nativeNavMoreItemRoot,
      @NonNull TextView nativeNavMoreItemText) {
    this.rootView = rootView;
    this.nativeNavMoreItemIcon = nativeNavMoreItemIcon;
    this.nativeNavMoreItemRoot = nativeNavMoreItemRoot;
    this.nativeNavMoreItemText = nativeNavMoreItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeNavMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated standalone, and layout params from a parent are not
    // applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeNavMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps bind working on the layout's own root. If attachToParent is
    // true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.native_nav_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeNavMoreItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // skipping the return and reaching the throw below.
    missingId: {
      id = R.id.native_nav_more_item_icon;
      ImageView nativeNavMoreItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeNavMoreItemIcon == null) {
        break missingId;
      }

      // The root is its own field and needs no lookup. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout nativeNavMoreItemRoot = (LinearLayout) rootView;

      id = R.id.native_nav_more_item_text;
      TextView nativeNavMoreItemText = ViewBindings.findChildViewById(rootView, id);
      if (nativeNavMoreItemText == null) {
        break missingId;
      }

      return new NativeNavMoreItemBinding((LinearLayout) rootView, nativeNavMoreItemIcon,
          nativeNavMoreItemRoot, nativeNavMoreItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
