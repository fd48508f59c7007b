/*
 * Application class that passes startup to CommunitiesAppPresenter, builds WorkManager's
 * configuration on demand, and records a LowMemoryWarning error marker through
 * GlobalServices.markerScope on memory trims and low-memory callbacks.
 */
package com.obnerex.community.app

import androidx.work.Configuration
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.extensions.setLowMemory
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class CommunitiesApp : Hilt_CommunitiesApp(), Configuration.Provider {

    internal val communitiesAppPresenter = CommunitiesAppPresenter(this)

    override fun onCreate() {
        super.onCreate()
        // Runs after the Hilt-generated base class's onCreate has finished.
        communitiesAppPresenter.onCreate()
    }

    /**
     * WorkManager starts when first used; the app's one process is named after its package.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Marks trim levels up to UI_HIDDEN (5, 10, 15, 20) and BACKGROUND (40); MODERATE (60) and
        // COMPLETE (80) pass unmarked.
        if (level <= TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_BACKGROUND) {
            GlobalServices.markerScope.markError(GlobalMarker.LowMemoryWarning) {
                attributes(setLowMemory())
            }
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GlobalServices.markerScope.markError(GlobalMarker.LowMemoryWarning) {
            attributes(
                setLowMemory("40")
            )
        }
    }
}
