/*
 * Builds a BundleCompatImpl from a Bundle. Both get and the static newInstance take the same path,
 * and create returns a new factory that holds no state.
 */
package com.obnerex.community.compat;

import android.os.Bundle;

public final class BundleCompatImpl_Factory {
  public BundleCompatImpl get(Bundle extras) {
    return newInstance(extras);
  }

  public static BundleCompatImpl_Factory create() {
    return new BundleCompatImpl_Factory();
  }

  public static BundleCompatImpl newInstance(Bundle extras) {
    return new BundleCompatImpl(extras);
  }
}
