/*
 * Holds typed references to the nine views of the biometric lock screen under a LinearLayout root:
 * an icon, status and description texts, a button bar, and five buttons (browser, logout,
 * passcode, retry, settings). inflate reads the layout and passes the root to bind. bind checks
 * the children in a fixed order and stops at the first missing id, so a binding exists only when
 * every view was found.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obnerex.community.R;

public final class BiometricLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button biometricBrowserButton;

  @NonNull
  public final LinearLayout biometricButtonBar;

  @NonNull
  public final TextView biometricDescription;

  @NonNull
  public final ImageView biometricIcon;

  @NonNull
  public final Button biometricLogoutButton;

  @NonNull
  public final Button biometricPasscodeButton;

  @NonNull
  public final Button biometricRetryButton;

  @NonNull
  public final Button biometricSettingsButton;

  @NonNull
  public final TextView biometricStatus;

  private BiometricLockBinding(@NonNull LinearLayout rootView,
      @NonNull Button biometricBrowserButton, @NonNull LinearLayout biometricButtonBar,
      @NonNull TextView biometricDescription, @NonNull ImageView biometricIcon,
      @NonNull Button biometricLogoutButton, @NonNull Button biometricPasscodeButton,
      @NonNull Button biometricRetryButton, @NonNull Button biometricSettingsButton,
      @NonNull TextView biometricStatus) {
    this.rootView = rootView;
    this.biometricBrowserButton = biometricBrowserButton;
    this.biometricButtonBar = biometricButtonBar;
    this.biometricDescription = biometricDescription;
    this.biometricIcon = biometricIcon;
    this.biometricLogoutButton = biometricLogoutButton;
    this.biometricPasscodeButton = biometricPasscodeButton;
    this.biometricRetryButton = biometricRetryButton;
    this.biometricSettingsButton = biometricSettingsButton;
    this.biometricStatus = biometricStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that its layout params apply. The view is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.biometric_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricLockBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The checks run in this fixed order, so when several views are missing the error names only
      // the first. For example, with both the browser and retry buttons gone, it reports
      // biometricBrowserButton.
      id = R.id.biometricBrowserButton;
      Button biometricBrowserButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricBrowserButton == null) {
        break missingId;
      }

      id = R.id.biometricButtonBar;
      LinearLayout biometricButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (biometricButtonBar == null) {
        break missingId;
      }

      id = R.id.biometricDescription;
      TextView biometricDescription = ViewBindings.findChildViewById(rootView, id);
      if (biometricDescription == null) {
        break missingId;
      }

      // The icon is looked up under biometric_icon, the only snake-case id here, so its id does
      // not follow the camel-case pattern of the other ids.
      id = R.id.biometric_icon;
      ImageView biometricIcon = ViewBindings.findChildViewById(rootView, id);
      if (biometricIcon == null) {
        break missingId;
      }

      id = R.id.biometricLogoutButton;
      Button biometricLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricLogoutButton == null) {
        break missingId;
      }

      id = R.id.biometricPasscodeButton;
      Button biometricPasscodeButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricPasscodeButton == null) {
        break missingId;
      }

      id = R.id.biometricRetryButton;
      Button biometricRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricRetryButton == null) {
        break missingId;
      }

      id = R.id.biometricSettingsButton;
      Button biometricSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricSettingsButton == null) {
        break missingId;
      }

      id = R.id.biometricStatus;
      TextView biometricStatus = ViewBindings.findChildViewById(rootView, id);
      if (biometricStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view of any other type throws ClassCastException
      // even after every child was found.
      return new BiometricLockBinding((LinearLayout) rootView, biometricBrowserButton,
          biometricButtonBar, biometricDescription, biometricIcon, biometricLogoutButton,
          biometricPasscodeButton, biometricRetryButton, biometricSettingsButton, biometricStatus);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName turns
    // that id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
