/*
 * Holds typed references to the anchored snackbar layout: a ConstraintLayout root with an action
 * button, a progress bar and a text view. Both inflate methods read the layout and hand the root
 * to bind. bind looks up each child by id and fails at the first one it cannot find, so a binding
 * is only built when all three views are present.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnerex.community.R;

public final class AnchoredSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final ProgressBar snackbarProgressbar;

  @NonNull
  public final TextView snackbarText;

  private AnchoredSnackbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button snackbarAction, @NonNull ProgressBar snackbarProgressbar,
      @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.snackbarAction = snackbarAction;
    this.snackbarProgressbar = snackbarProgressbar;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchoredSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchoredSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that the inflater takes layout params from
    // it without adding the view. The view is added afterwards, and only on request, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.anchored_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchoredSnackbarLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.snackbar_action;
      Button snackbarAction = ViewBindings.findChildViewById(rootView, id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbar_progressbar;
      ProgressBar snackbarProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbarProgressbar == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException.
      return new AnchoredSnackbarLayoutBinding((ConstraintLayout) rootView, snackbarAction,
          snackbarProgressbar, snackbarText);
    }
    // id still holds the lookup that failed. For example, a missing progress bar puts the resource
    // name of snackbar_progressbar into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
