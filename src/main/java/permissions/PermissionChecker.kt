package permissions

import android.content.Context
import android.content.pm.PackageManager
import app.utils.dialPhone
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Asks a fragment's runtime permissions and sorts the answers into granted, rationale or denied. */
object PermissionChecker {

    /** Opens the dialer with the number filled in (no call permission is needed for that). */
    fun callPhone(context: Context, phone: String) = context.dialPhone(phone)

    @Suppress("DEPRECATION")
    fun requestPermission(fragment: Fragment, permission: String, requestCode: Int) =
        fragment.requestPermissions(arrayOf(permission), requestCode)

    /** Granted: granted; a rationale to show first: onRational; otherwise asks. */
    fun checkPermission(
        fragment: Fragment,
        request: PermissionRequest,
        granted: (PermissionRequest) -> Unit,
        onRational: (PermissionRequest) -> Unit
    ) = when {
        isGranted(fragment, request.permission) -> granted(request)
        fragment.shouldShowRequestPermissionRationale(request.permission) -> onRational(request)
        else -> requestPermission(fragment, request.permission, request.requestCode)
    }

    /** After the answer: granted; refused once (a rationale to show): onRational; refused for good: onDenied. */
    fun handlePermissionResult(
        fragment: Fragment,
        request: PermissionRequest,
        granted: (PermissionRequest) -> Unit,
        onDenied: (PermissionRequest) -> Unit,
        onRational: (PermissionRequest) -> Unit
    ) = when {
        isGranted(fragment, request.permission) -> granted(request)
        fragment.shouldShowRequestPermissionRationale(request.permission) -> onRational(request)
        else -> onDenied(request)
    }

    private fun isGranted(fragment: Fragment, permission: String) =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED
}
