package com.obnerex.community.ailtn

import com.obnerex.community.app.GlobalServices

/**
 * The page's answer to a payload sent by [AiltnSendLogsHandler.sendEventPayload]: with the payload's transaction
 * id the upload succeeded and its events are deleted from the store; with null it failed (the bridge has marked
 * the error) and the events stay in the store for the next send.
 */
internal fun payloadResponseHandler(txnId: String?, handler: AiltnSendLogsHandler) {
    val eventStoreManager = GlobalServices.communityEventStoreManager
    if (txnId == null) {
        handler.logger.w("AILTN upload failed, the events are kept for the next send")
        return
    }
    eventStoreManager.deleteEvents(txnId)
}
