package com.obnerex.community.cache

import android.content.Context
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.model.User
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The images kept for one user (a folder per user under the app's cache folder).
 */
class ImageCache(
    context: Context,
    private val markerScope: MarkerScope<GlobalMarker>,
    user: User
) {
    private val directory = File(File(context.cacheDir, "images"), user.userAccountId)

    /**
     * Deletes the user's cached images; a failure is marked, not thrown.
     */
    suspend fun clearUserImageCache() = withContext(Dispatchers.IO) {
        if (directory.exists() && !directory.deleteRecursively()) {
            markerScope.markError(GlobalMarker.ImageCacheFailedToDeleteCache) {
                setAttributes("directory" to directory.name)
            }
        }
    }
}
