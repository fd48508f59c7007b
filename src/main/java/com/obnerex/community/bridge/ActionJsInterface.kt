package com.obnerex.community.bridge

import android.content.Intent
import android.net.Uri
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
 * ActionDispatcher; a record's file goes to the native download manager for the tab's activity, an external URL
 * opens outside the app.
 */
class ActionJsInterface(private val activity: CommunitiesWebviewActivity) : JsInterface {
    override val jsName = "_NativeActionBridge"

    @JavascriptInterface
    fun dispatch(action: String) {
        val result = runCatching { Json.parseToJsonElement(action).jsonObject }
            .fold(ActionDispatcher::dispatch) { ActionDispatcher.DispatchResult.InvalidJson(it) }
        when (val action = (result as? ActionDispatcher.DispatchResult.Ok)?.action) {
            is Action.DownloadFile -> NetworkScope.launch {
                GlobalServices.nativeDownloadManager.enqueue(
                    DownloadFileMetadata(action.recordId, action.fieldId, action.downloadUrl),
                    activity
                )
            }
            is Action.NavigateToExternalUri ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.uri.toString())))
            null -> activity.logger.w("HAM action not handled: $result")
        }
    }
}
