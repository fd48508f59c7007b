/*
 * Builds FilePreviewServiceImpl from a marker scope and an HTTP client supplied at call time
 * instead of from providers. Both get and the static newInstance end in the constructor, and
 * create returns a new factory that has no state.
 */
package com.obnerex.community.filepreview;

import com.obnerex.community.marker.GlobalMarker;
import com.obnerex.community.marker.MarkerScope;

import okhttp3.OkHttpClient;

public final class FilePreviewServiceImpl_Factory {
  public FilePreviewServiceImpl get(MarkerScope<GlobalMarker> globalMarkerMarkerScope,
      OkHttpClient okHttpClient) {
    return newInstance(globalMarkerMarkerScope, okHttpClient);
  }

  public static FilePreviewServiceImpl_Factory create() {
    return new FilePreviewServiceImpl_Factory();
  }

  public static FilePreviewServiceImpl newInstance(MarkerScope<GlobalMarker> globalMarkerMarkerScope,
      OkHttpClient okHttpClient) {
    return new FilePreviewServiceImpl(globalMarkerMarkerScope, okHttpClient);
  }
}
