package permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Answers from the app's granted permissions; a permission the OS version does not know yet
 * counts as not granted.
 */
class PermissionsManagerImpl : PermissionsManager {
    override fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun isGranted(context: Context, permission: PermissionsManager.Permission): Boolean =
        Build.VERSION.SDK_INT >= permission.fromSdk && isGranted(context, permission.name)

    override fun hasSystemFeature(context: Context, feature: String): Boolean =
        context.packageManager.hasSystemFeature(feature)
}
