/*
 * Maps the app module's seven data-binding layouts to their generated binding classes and back.
 * getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view's tag to equal "layout/<name>_0"
 * exactly before it builds the matching binding. getLayoutId goes the other way, from tag string
 * to resource id, and convertBrIdToString turns BR ids into property names. collectDependencies
 * returns two further mapper instances.
 */
package com.obnerex.community;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obnerex.community.databinding.BottomDrawerMenuBindingImpl;
import com.obnerex.community.databinding.BottomDrawerMenuItemBindingImpl;
import com.obnerex.community.databinding.FeedbackPolicyScreenBindingImpl;
import com.obnerex.community.databinding.MainScreenBindingImpl;
import com.obnerex.community.databinding.SandboxSwitcherScreenBindingImpl;
import com.obnerex.community.databinding.SharedCookieScreenBindingImpl;
import com.obnerex.community.databinding.WebviewFragmentContainerBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * marks a layout id this mapper does not handle.
   */
  private static final int LAYOUT_BOTTOMDRAWERMENU = 1;

  private static final int LAYOUT_BOTTOMDRAWERMENUITEM = 2;

  private static final int LAYOUT_FEEDBACKPOLICYSCREEN = 3;

  private static final int LAYOUT_MAINSCREEN = 4;

  private static final int LAYOUT_SANDBOXSWITCHERSCREEN = 5;

  private static final int LAYOUT_SHAREDCOOKIESCREEN = 6;

  private static final int LAYOUT_WEBVIEWFRAGMENTCONTAINER = 7;

  /**
   * Keyed by R.layout values that aapt generates, so the table is filled at class load from
   * whatever ids that build produced.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.bottom_drawer_menu, LAYOUT_BOTTOMDRAWERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.bottom_drawer_menu_item, LAYOUT_BOTTOMDRAWERMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.feedback_policy_screen, LAYOUT_FEEDBACKPOLICYSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.main_screen, LAYOUT_MAINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.sandbox_switcher_screen, LAYOUT_SANDBOXSWITCHERSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.shared_cookie_screen, LAYOUT_SHAREDCOOKIESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obnerex.community.R.layout.webview_fragment_container, LAYOUT_WEBVIEWFRAGMENTCONTAINER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws only for a known layout; an unknown layout id returns null before the
      // tag is read.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMDRAWERMENU: {
          if ("layout/bottom_drawer_menu_0".equals(tag)) {
            return new BottomDrawerMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_drawer_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMDRAWERMENUITEM: {
          if ("layout/bottom_drawer_menu_item_0".equals(tag)) {
            return new BottomDrawerMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_drawer_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKPOLICYSCREEN: {
          if ("layout/feedback_policy_screen_0".equals(tag)) {
            return new FeedbackPolicyScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_policy_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINSCREEN: {
          if ("layout/main_screen_0".equals(tag)) {
            return new MainScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_SANDBOXSWITCHERSCREEN: {
          if ("layout/sandbox_switcher_screen_0".equals(tag)) {
            return new SandboxSwitcherScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sandbox_switcher_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREDCOOKIESCREEN: {
          if ("layout/shared_cookie_screen_0".equals(tag)) {
            return new SharedCookieScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shared_cookie_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBVIEWFRAGMENTCONTAINER: {
          if ("layout/webview_fragment_container_0".equals(tag)) {
            return new WebviewFragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_fragment_container is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here has a multi-view case, so after the tag check the result is always null; a
    // known layout whose first view has no tag still throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both null and unknown tags give 0; layout/shared_cookie_screen_0 gives
    // R.layout.shared_cookie_screen.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids with no entry, including 6 and 7, which the table skips.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obnerex.community.featureflagsui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on the first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Keys and names mirror the constants in BR, so a property added there needs an entry here
      // too.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "featureFlag");
      sKeys.put(3, "menuItem");
      sKeys.put(4, "navigator");
      sKeys.put(5, "scene");
      sKeys.put(8, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These are the same tag strings that getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/bottom_drawer_menu_0", com.obnerex.community.R.layout.bottom_drawer_menu);
      sKeys.put("layout/bottom_drawer_menu_item_0", com.obnerex.community.R.layout.bottom_drawer_menu_item);
      sKeys.put("layout/feedback_policy_screen_0", com.obnerex.community.R.layout.feedback_policy_screen);
      sKeys.put("layout/main_screen_0", com.obnerex.community.R.layout.main_screen);
      sKeys.put("layout/sandbox_switcher_screen_0", com.obnerex.community.R.layout.sandbox_switcher_screen);
      sKeys.put("layout/shared_cookie_screen_0", com.obnerex.community.R.layout.shared_cookie_screen);
      sKeys.put("layout/webview_fragment_container_0", com.obnerex.community.R.layout.webview_fragment_container);
    }
  }
}
