package com.obnerex.community.downloads

import android.app.Application
import com.obnerex.community.data.Logger
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.FeatureFlagsService

/**
 * The app's download manager: [base], wrapped so that failed native downloads fall back to the
 * WebView when the EnhancedDownloads flag is on (read once, when the manager is made).
 */
fun NativeDownloadManager(
    application: Application,
    logger: Logger,
    featureUtils: FeatureFlagsService,
    base: NativeDownloadManager
): NativeDownloadManager =
    if (featureUtils.featureFlags.getValue(FeatureFlagName.ENHANCED_DOWNLOADS)) {
        EnhancedCommunityNativeDownloadManager(base, logger)
    } else {
        base
    }
