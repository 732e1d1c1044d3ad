package com.garsatia.core.model

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * An object expressing the permissions requested by the app
 *
 * @property granted list of ones that have been granted access
 * @property denied list of ones that have been denied.
 *
 * This is based on [PackageInfo.requestedPermissions] and [PackageInfo.requestedPermissionsFlags].
 */
@Parcelize
@Serializable
data class Permissions(
        private val granted: List<String>? = emptyList(),
        private val denied: List<String>? = emptyList()
): Parcelable {
    companion object {
        private fun fetchPackageInfo(context: Context): PackageInfo? {
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Tiramisu on, the PackageInfoFlags overload replaces the deprecated
                    // int-flags one.
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong()))
                } else {
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                }
            } catch (e: PackageManager.NameNotFoundException) { null }
        }

        /**
         * zip pairs names with flags and stops at the shorter array; if either array is null, both
         * lists stay empty.
         */
        private fun collectPermissions(info : PackageInfo): Permissions {
            val granted: ArrayList<String> = ArrayList()
            val denied: ArrayList<String> = ArrayList()
            // XXX: Not certain on why these are nullable
            info.requestedPermissionsFlags?.let { flags ->
                info.requestedPermissions?.let { requestedPermissions ->
                    requestedPermissions.zip(flags.toTypedArray()).forEach {
                        // A permission whose GRANTED bit is clear counts as denied, so every
                        // requested permission lands in exactly one list.
                        if (it.second and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0) {
                            granted.add(stripPermissionPrefix(it.first))
                        } else {
                            denied.add(stripPermissionPrefix(it.first))
                        }
                    }
                }
            }
            return Permissions(granted, denied)
        }

        /**
         * Example: "android.permission.CAMERA" becomes "CAMERA"; names without that prefix are
         * kept whole.
         */
        private fun stripPermissionPrefix(permission: String) = permission.substringAfter("android.permission.")

        private fun Permissions?.orEmpty(): Permissions = this ?: Permissions()

        /**
         * Gathers [Permissions] from the provided context.
         *
         * @param context The Context to use for accessing [PackageManager]
         *
         * @return [Permissions] object, never null. Empty if the package info can't be read.
         */
        fun fromContext(context: Context): Permissions {
            // A missing package yields empty lists rather than null.
            return fetchPackageInfo(context)?.let { collectPermissions(it) }.orEmpty()
        }
    }
}
