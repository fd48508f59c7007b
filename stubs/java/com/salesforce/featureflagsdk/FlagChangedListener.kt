// Stand-in for the maker's feature-flag SDK (not available here): the change callback.
package com.salesforce.featureflagsdk

interface FlagChangedListener {
    fun onFlagChanged(name: String, enabled: Boolean)
}
