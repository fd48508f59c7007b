package com.obnerex.community.permissions

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.prominentdisclosures.DisclosureInfo
import com.salesforce.obnerex.facade.api.UserPermissionCompat

/**
 * A permission shown to the user through a prominent disclosure before Android's prompt.
 */
interface SimplePermission : Permission {
    @get:StringRes
    val displayName: Int

    fun buildDisclosureInfo(context: Context): List<DisclosureInfo>

    /**
     * Android answered the prompt this permission asked for.
     */
    fun onResult()

    /**
     * The facade's entry for this permission (its usage description), if the site defines one.
     */
    fun facadeType(): UserPermissionCompat?

    /**
     * The user chose Skip on this permission's disclosure.
     */
    fun skipPermission(activity: FragmentActivity)
}
