/*
 * Keeps a registry of permissions keyed by their request code and uses it for two jobs. One job is
 * finding a permission by name to grant it. The other is routing an Android permission result back
 * to the matching permission. A permission must be added before it can be found by name or receive
 * its result. Results whose code has no StandardPermission or SimplePermission entry go to the
 * navigation manager instead.
 */
package com.obnerex.community

import android.app.Activity
import android.webkit.PermissionRequest

import androidx.fragment.app.FragmentActivity

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.navigation.NativeNavigationManager
import com.obnerex.community.permissions.Permission
import com.obnerex.community.permissions.PermissionManager
import com.obnerex.community.permissions.SimplePermission
import com.obnerex.community.permissions.StandardPermission
import com.obnerex.community.permissions.WebPermission
import com.obnerex.community.prominentdisclosures.ProminentDisclosureManager

import kotlinx.coroutines.launch

class CommunitiesWebviewPermissionManager(private val nativeNavigationManager: NativeNavigationManager) : PermissionManager {
    /**
     * Keyed by code(), so adding a permission whose code is already present replaces the earlier
     * entry, and removal matches by code alone.
     */
    private val permissionList: MutableMap<Int, Permission> = mutableMapOf()

    override fun addPermissions(vararg permissions: Permission) {
        permissions.forEach { addPermission(it) }
    }

    override fun addPermission(permission: Permission) {
        permissionList[permission.code()] = permission
    }

    override fun removePermission(permission: Permission) {
        permissionList.remove(permission.code())
    }

    override fun getPermission(name: String): Permission? {
        // Returns the first match in map iteration order, comparing names without regard to case.
        // For a WebPermission only its webPermissions() names are checked, never name().
        return permissionList.values.find {
            if(it is WebPermission) {
                it.webPermissions().any{ str -> str.lowercase() == name.lowercase() }
            }
            else {
                it.name().any{ str -> str.lowercase() == name.lowercase() }
            }
        }
    }

    override fun getPermissionFromListOfPermissions(names: List<String>): Permission? {
        return permissionList.values.find {
            if (it is WebPermission) {
                // Unlike getPermission, these checks use exact, case-sensitive contains, and any
                // one of the given names matching is enough.
                names.any { name -> it.name().contains(name) || it.webPermissions().contains(name) }
            } else {
                names.any { name -> it.name().contains(name)}
            }

        }
    }

    override fun grantPermission(
        activity: FragmentActivity,
        request: PermissionRequest?,
        name: String,
        prominentDisclosureManager: ProminentDisclosureManager,
    ) {
        val permission = getPermission(name)
        // The web grant is used only when a request is present. Otherwise the generic grant runs
        // with GlobalServices' disclosure manager, not the one passed in, and an empty callback.
        // An unknown name does nothing.
        if (request != null && permission is WebPermission) {
            permission.grant(activity, request, prominentDisclosureManager)
        } else permission?.grant(
            activity,
            GlobalServices.prominentDisclosureManager
        ) {
        }
    }

    override fun grantPermissions ( activity: FragmentActivity,
                                    request: PermissionRequest?,
                                    prominentDisclosureManager: ProminentDisclosureManager,
                                    vararg names: String,
    ) {
        names.forEach { grantPermission(activity, request, it, prominentDisclosureManager) }
    }

    override fun onRequestPermissionsResult(
        act: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // The request code doubles as the map key, so a result for code 5 reaches whichever
        // permission was registered with code() 5.
        val permission = permissionList[requestCode]

        when (permission) {
            is StandardPermission -> permission.onResult(requestCode, grantResults, act)

            is SimplePermission -> permission.onResult()

            else -> if (act is CommunitiesWebviewActivity) {
                act.launch {
                    nativeNavigationManager.onRequestPermissionResult(act, requestCode, permissions, grantResults)
                }
            }
        }
    }
}
