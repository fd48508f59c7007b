// Stand-in for the web-bridge core's plug-in type (com.salesforce.nimbus.BindablePlugin), written
// from the app's plug-ins: a plug-in is known to the page by its name and offers its bound methods.
package com.salesforce.nimbus

interface BindablePlugin {
    val pluginName: String

    /**
     * The methods a page may call, by name; a plug-in that binds none offers none.
     */
    val boundMethods: List<PluginMethodBinding<Any>>
        get() = emptyList()
}
