// Stand-in for the web-bridge core's plug-in type (com.salesforce.nimbus.BindablePlugin), written
// from the app's plug-ins: a plug-in is known to the page by its name.
package com.salesforce.nimbus

interface BindablePlugin {
    val pluginName: String
}
