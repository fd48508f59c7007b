/*
 * A menu entry pairing a DevAction with the handler run when it is picked, made Parcelable by hand
 * so lists of entries can travel in a Bundle. Reading rebuilds the action from its name with
 * DevAction.valueOf and looks up its handler in DevActionManager.handlers. When no handler is
 * registered, reading falls back to a no-op handler.
 */
package com.obnerex.community.activity.ui.bottomdrawer

import android.os.Parcel
import android.os.Parcelable
import com.obnerex.community.sdk.DevAction
import com.obnerex.community.sdk.DevActionManager
import com.salesforce.androidsdk.app.SalesforceSDKManager

/**
 * The default handler does nothing, so an entry built without one has no effect when chosen.
 */
data class BottomDrawerMenuItem(val devAction: DevAction, val onClick: SalesforceSDKManager.DevActionHandler = object : SalesforceSDKManager.DevActionHandler {
    override fun onSelected() {
        // Blank action
    }
}) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the action name is written; a restored item takes the handler last listed for it.
        parcel.writeString(devAction.name)
    }

    class Creator : Parcelable.Creator<BottomDrawerMenuItem> {
        override fun createFromParcel(parcel: Parcel): BottomDrawerMenuItem {
            // valueOf throws IllegalArgumentException if the stored name matches no DevAction.
            val devAction = DevAction.valueOf(parcel.readString()!!)
            return DevActionManager.handlers[devAction]?.let { BottomDrawerMenuItem(devAction, it) } ?: BottomDrawerMenuItem(devAction)
        }

        override fun newArray(size: Int): Array<BottomDrawerMenuItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomDrawerMenuItem> = Creator()
    }
}
