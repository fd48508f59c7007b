/*
 * Wraps the fragment_file_preview layout. Its root FrameLayout serves as both the binding root and
 * filePreviewRoot, and it must contain a FrameLayout with id compose_container. inflate creates
 * the layout and then calls bind, which looks up the container and throws, naming the missing id's
 * resource, when the container is absent.
 */
package com.obnerex.community.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnerex.community.filepreview.R;

public final class FragmentFilePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout composeContainer;

  @NonNull
  public final FrameLayout filePreviewRoot;

  private FragmentFilePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout composeContainer, @NonNull FrameLayout filePreviewRoot) {
    this.rootView = rootView;
    this.composeContainer = composeContainer;
    this.filePreviewRoot = filePreviewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout params; the attach step
    // below is done by hand, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_file_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.compose_container;
      FrameLayout composeContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      // The root itself is the file_preview_root view, so it is cast rather than searched for; a
      // root that is not a FrameLayout causes a ClassCastException.
      FrameLayout filePreviewRoot = (FrameLayout) rootView;

      return new FragmentFilePreviewBinding((FrameLayout) rootView, composeContainer,
          filePreviewRoot);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
