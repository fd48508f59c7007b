/*
 * Gives typed access to the views of the webview_fragment_container layout through five container
 * fields that the constructor sets once. Instances come only from the static inflate and bind
 * methods. The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one. From there every path ends in
 * ViewDataBinding.inflateInternal or the inherited bind, always with
 * R.layout.webview_fragment_container. The class is abstract, so a subclass decides which mapped
 * view fills each field.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.obnerex.community.R;

public abstract class WebviewFragmentContainerBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView biometricContainer;

  @NonNull
  public final FragmentContainerView disclosureContainer;

  @NonNull
  public final FrameLayout filePreviewContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The five views arrive already looked up,
   * which is why the fields can be final and are never reassigned after construction.
   */
  protected WebviewFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView biometricContainer, FragmentContainerView disclosureContainer,
      FrameLayout filePreviewContainer, FrameLayout fragmentContainer, FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricContainer = biometricContainer;
    this.disclosureContainer = disclosureContainer;
    this.filePreviewContainer = filePreviewContainer;
    this.fragmentContainer = fragmentContainer;
    this.webContainer = webContainer;
  }

  @NonNull
  public static WebviewFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates this fixed layout into parent, attaching it only when
    // attachToParent is true, and returns the binding created for that layout.
    return ViewDataBinding.<WebviewFragmentContainerBinding>inflateInternal(inflater, R.layout.webview_fragment_container, parent, attachToParent, component);
  }

  @NonNull
  public static WebviewFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebviewFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view comes back detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<WebviewFragmentContainerBinding>inflateInternal(inflater, R.layout.webview_fragment_container, null, false, component);
  }

  public static WebviewFragmentContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewFragmentContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves a binding for an existing view using this layout id. The cast
    // relies on that id belonging to this class's layout.
    return (WebviewFragmentContainerBinding)bind(component, view, R.layout.webview_fragment_container);
  }
}
