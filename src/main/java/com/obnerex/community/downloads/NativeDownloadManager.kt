/*
 * Declares two suspending enqueue overloads, one per metadata type and host, each giving a
 * FindDownloadableResult, plus event flows that report download start and login prompts.
 */
package com.obnerex.community.downloads

import android.app.Activity

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.livedata.Event

import kotlinx.coroutines.flow.Flow

interface NativeDownloadManager {
   
    suspend fun enqueue(metadata: DownloadFileMetadata, webViewActivity: CommunitiesWebviewActivity): FindDownloadableResult
   
    suspend fun enqueue(metadata: EnhancedDownloadFileMetadata, activity: Activity): FindDownloadableResult
    
    val hasDownloadStarted: Flow<Event<Boolean>>
    
    val shouldPromptForLogin: Flow<Event<Boolean>>
}
