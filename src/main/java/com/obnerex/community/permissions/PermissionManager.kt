/*
 * Declares the registry an activity uses for its permissions. Permissions are added and looked up
 * by name, grants are started with an optional WebView PermissionRequest and a disclosure manager,
 * and the activity's prompt results are passed back in.
 */
package com.obnerex.community.permissions

import android.app.Activity
import android.webkit.PermissionRequest
import androidx.fragment.app.FragmentActivity
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager

/**
 * The permissions an activity knows, found by name, granted, and handed Android's answers.
 */
interface PermissionManager {
    fun addPermissions(vararg permissions: Permission)

    fun addPermission(permission: Permission)

    fun removePermission(permission: Permission)

    /**
     * Looks up one Android permission name; the result is null when the lookup finds no
     * permission.
     */
    fun getPermission(name: String): Permission?

    fun getPermissionFromListOfPermissions(names: List<String>): Permission?

    fun grantPermission(
        activity: FragmentActivity,
        request: PermissionRequest?,
        name: String,
        prominentDisclosureManager: ProminentDisclosureManager,
    )

    /**
     * This is the same as grantPermission, but for several names in one call.
     */
    fun grantPermissions(
        activity: FragmentActivity,
        request: PermissionRequest?,
        prominentDisclosureManager: ProminentDisclosureManager,
        vararg names: String,
    )

    /**
     * Takes the arguments of the activity's own result callback; requestCode matches the code() of
     * the Permission that asked.
     */
    fun onRequestPermissionsResult(
        act: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    )
}
