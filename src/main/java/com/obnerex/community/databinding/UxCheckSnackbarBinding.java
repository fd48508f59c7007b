/*
 * Holds direct references to the action button, close icon and message text of the
 * ux_check_snackbar layout, with the ConstraintLayout root returned by getRoot. Both inflate
 * overloads inflate without attaching, add the view to the parent themselves when asked, and then
 * call bind. bind resolves each child by id and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obnerex.community.R;

public final class UxCheckSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView message;

  private UxCheckSnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton action,
      @NonNull AppCompatImageView close, @NonNull TextView message) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UxCheckSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated standalone, without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UxCheckSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ux_check_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UxCheckSnackbarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order action, close, message. A failure breaks out with id set to the
    // first missing view, so the message names only that one.
    missingId: {
      id = R.id.action;
      MaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new UxCheckSnackbarBinding((ConstraintLayout) rootView, action, close, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
