/*
 * Exposes the shared native download manager's login-prompt and download-started flows as LiveData
 * for UI observers.
 */
package com.obnerex.community.activity.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.livedata.Event

class DownloadViewModel : ViewModel() {

    /**
     * asLiveData collects the flow only while this LiveData has active observers.
     */
    val shouldPromptForLogin: LiveData<Event<Boolean>> =
        GlobalServices.nativeDownloadManager.shouldPromptForLogin.asLiveData()

    val hasDownloadStarted: LiveData<Event<Boolean>> =
        GlobalServices.nativeDownloadManager.hasDownloadStarted.asLiveData()
}
