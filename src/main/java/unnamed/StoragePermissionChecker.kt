package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import connectivity.NetworkConfig

/**
 * Returns true only when READ and WRITE external storage are both granted. Below API 23 (M)
 * there is no runtime check, so it returns true.
 */
class StoragePermissionChecker(
    private val context: Context
) : NetworkConfig {
    override fun arePermissionsGranted(): Boolean {
        // Each negated clause is false only when the runtime check applies (API 23+) and that
        // permission is denied.
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED) && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED)
    }
}
