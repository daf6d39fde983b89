/*
 * Answers permission questions for a Fragment from the names a PermissionSource supplies. Grant
 * state is read through requireContext and rationale state through the fragment, so the fragment
 * must be attached when a Single is subscribed. Missing permissions are listed with the required
 * ones before the optional ones.
 */
package app.permissions

import androidx.fragment.app.Fragment
import app.utils.isPermissionGranted
import io.reactivex.Single

class RuntimePermissionChecker(private val context: Fragment,
                               private val permissionProvider : PermissionSource
                               ):PermissionsProvider {
    /**
     * Grant state is read only inside the lambdas passed to Single.fromCallable, not when the
     * checker is built.
     */
    override fun hasPendingPermissions(): Single<Boolean> =
        Single.fromCallable { hasAnyPendingPermission() }

    override fun getPermissionsWithRationale(): Single<List<PermissionModel>> =
        Single.fromCallable { loadRationalePermissions() }

    override fun hasNoPermissionsToAsk(): Single<Boolean> =
        Single.fromCallable { isPermissionsToAskEmpty() }

    override fun providePermissionsToAsk(): Single<List<PermissionModel>> =
        Single.fromCallable { loadPermissionsToAsk() }

    private fun isPermissionsToAskEmpty(): Boolean =
       getPermissionsToAsk().isEmpty()

    /**
     * True only for a required permission that is neither granted nor flagged for a rationale;
     * optional permissions never count.
     */
    private fun hasAnyPendingPermission(): Boolean {
        return permissionProvider.getRequiredPermissions().any { permission ->
            !context.requireContext().isPermissionGranted(permission)
                    && !context.shouldShowRequestPermissionRationale(permission)
        }
    }

    private fun getPermissionsToAsk(): List<PermissionModel> {
        val required = permissionProvider.getRequiredPermissions()
            .filterNot { context.requireContext().isPermissionGranted(it) }
            .map { PermissionModel(it,true) }
        val optional = permissionProvider.getOptionalPermissions()
            .filterNot { context.requireContext().isPermissionGranted(it) }
            .map { PermissionModel(it,false) }
        // Required entries come before optional ones; a name in both lists appears twice, once
        // with each flag.
        return required + optional
    }

    private fun loadPermissionsToAsk() = getPermissionsToAsk()

    /**
     * Lists the required permissions the fragment flags for a rationale, without checking grant
     * state; optional ones are never included.
     */
    private fun loadRationalePermissions(): List<PermissionModel> {
        return permissionProvider.getRequiredPermissions()
            .filter { context.shouldShowRequestPermissionRationale(it) }
            .map { PermissionModel(it,true) }
    }

}
