package com.obnerex.community.interfaces

/**
 * An object the app hands to the page's JavaScript, registered under [jsName].
 */
interface JsInterface {
    val jsName: String
}
