package app.permissions

import io.reactivex.u

interface PermissionsProvider {

    fun hasPendingPermissions(): u<Boolean>

    fun getPermissionsWithRationale(): u<List<PermissionModel>>

    fun hasNoPermissionsToAsk(): u<Boolean>

    fun providePermissionsToAsk(): u<List<PermissionModel>>

}
