/*
 * Builds an IntentCompatImpl around the given starting Intent. Both get and the static newInstance
 * take the same path, and create returns a new factory that holds no state.
 */
package com.obnerex.community.compat;

import android.content.Intent;

public final class IntentCompatImpl_Factory {
  public IntentCompatImpl get(Intent startingIntent) {
    return newInstance(startingIntent);
  }

  public static IntentCompatImpl_Factory create() {
    return new IntentCompatImpl_Factory();
  }

  public static IntentCompatImpl newInstance(Intent startingIntent) {
    return new IntentCompatImpl(startingIntent);
  }
}
