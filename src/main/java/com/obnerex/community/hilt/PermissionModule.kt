package com.obnerex.community.hilt

import android.app.Activity
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.permissions.CameraPermission
import com.obnerex.community.permissions.PermissionManager
import com.obnerex.community.permissions.StandardPermission
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * What an activity's permission requests are made with: the camera, asked for with Android's prompt; the main
 * screen's permission manager, which hears Android's answers; the app's disclosure manager.
 */
@Module
@InstallIn(ActivityComponent::class)
object PermissionModule {
    @Provides
    fun provideCameraPermission(): StandardPermission = CameraPermission(null)

    @Provides
    fun providePermissionManager(activity: Activity): PermissionManager =
        (activity as CommunitiesWebviewActivity).permissionManager

    @Provides
    fun provideProminentDisclosureManager(): ProminentDisclosureManager = GlobalServices.prominentDisclosureManager
}
