package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionChecker {
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Whether the phone state permission, which registration and login read, is held now. */
    fun checkPermission(context: Context): Boolean = hasPermission(context, Manifest.permission.READ_PHONE_STATE)
}
