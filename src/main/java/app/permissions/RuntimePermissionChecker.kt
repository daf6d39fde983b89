package app.permissions

import androidx.fragment.app.h
import io.reactivex.u
import permissionutils.isPermissionGranted
import permissionutils.shouldShowPermissionRequestRationale

class RuntimePermissionChecker(private val context:h,
                               private val permissionProvider : PermissionSource
                               ):PermissionsProvider {
    /**
     * Grant state is read only inside the lambdas passed to u.p, not when the checker is built.
     */
    override fun hasPendingPermissions(): u<Boolean> =
        u.p { hasAnyPendingPermission() }

    override fun getPermissionsWithRationale(): u<List<PermissionModel>> =
        u.p { loadRationalePermissions() }

    override fun hasNoPermissionsToAsk(): u<Boolean> =
        u.p { isPermissionsToAskEmpty() }

    override fun providePermissionsToAsk(): u<List<PermissionModel>> =
        u.p { loadPermissionsToAsk() }

    private fun isPermissionsToAskEmpty(): Boolean =
       getPermissionsToAsk().isEmpty()

    /**
     * A required permission is pending only when it is neither granted nor due a rationale;
     * optional permissions never count.
     */
    private fun hasAnyPendingPermission(): Boolean {
        return permissionProvider.getRequiredPermissions().any { permission ->
            !isPermissionGranted(context, permission)
                    && !shouldShowPermissionRequestRationale(context, permission)
        }
    }

    /**
     * Required entries come first, then optional, with granted ones dropped from both. Empty when
     * all are granted, which makes hasNoPermissionsToAsk true.
     */
    private fun getPermissionsToAsk(): List<PermissionModel> {
        val required = permissionProvider.getRequiredPermissions()
            .filterNot { isPermissionGranted(context, it) }
            .map { PermissionModel(it,true) }
        val optional = permissionProvider.getOptionalPermissions()
            .filterNot { isPermissionGranted(context, it) }
            .map { PermissionModel(it,false) }
        return required + optional
    }

    private fun loadPermissionsToAsk() = getPermissionsToAsk()

    private fun loadRationalePermissions(): List<PermissionModel> {
        return permissionProvider.getRequiredPermissions()
            .filter { shouldShowPermissionRequestRationale(context, it) }
            .map { PermissionModel(it,false) }
    }

}
