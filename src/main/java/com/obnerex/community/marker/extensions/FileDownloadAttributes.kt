package com.obnerex.community.marker.extensions

import org.json.JSONObject

/**
 * The file-download marker attributes, read afresh on each access.
 */
val fileDownloadAttributes: JSONObject
    get() = getFileDownloadAttributes()
