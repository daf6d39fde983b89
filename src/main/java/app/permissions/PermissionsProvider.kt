/*
 * Permission checks are returned as RxJava Singles, which run only when the caller subscribes.
 */
package app.permissions

import io.reactivex.Single

interface PermissionsProvider {

    fun hasPendingPermissions(): Single<Boolean>

    fun getPermissionsWithRationale(): Single<List<PermissionModel>>

    fun hasNoPermissionsToAsk(): Single<Boolean>

    fun providePermissionsToAsk(): Single<List<PermissionModel>>

}
