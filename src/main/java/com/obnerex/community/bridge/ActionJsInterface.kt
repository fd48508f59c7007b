package com.obnerex.community.bridge

import android.webkit.JavascriptInterface
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.downloads.DownloadFileMetadata
import com.obnerex.community.interfaces.JsInterface
import com.obnerex.community.scopes.NetworkScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * The page's HAM actions, registered under jsName: an action (named by `__nativeEventName`) goes through
 * ActionDispatcher, and a record's file to the native download manager for the tab's activity.
 */
class ActionJsInterface(private val activity: CommunitiesWebviewActivity) : JsInterface {
    override val jsName = "_NativeActionBridge"

    @JavascriptInterface
    fun dispatch(action: String) {
        val result = runCatching { Json.parseToJsonElement(action).jsonObject }
            .fold(ActionDispatcher::dispatch) { ActionDispatcher.DispatchResult.InvalidJson(it) }
        val downloadFile = (result as? ActionDispatcher.DispatchResult.Ok)?.action as? Action.DownloadFile
            ?: return activity.logger.w("HAM action not handled: $result")
        NetworkScope.launch {
            GlobalServices.nativeDownloadManager.enqueue(
                DownloadFileMetadata(downloadFile.recordId, downloadFile.fieldId, downloadFile.downloadUrl),
                activity
            )
        }
    }
}
