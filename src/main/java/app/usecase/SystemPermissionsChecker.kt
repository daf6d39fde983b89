/*
 * Reports granted permissions by returning NetworkConfig.arePermissionsGranted's result.
 */
package app.usecase

import connectivity.NetworkConfig

class SystemPermissionsChecker(private val systemPermissionsChecker: NetworkConfig) {

    fun hasPermissions(): Boolean = systemPermissionsChecker.arePermissionsGranted()
}
