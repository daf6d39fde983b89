/*
 * Actions that a permissions dialog asks its host to perform.
 */
package com.solvonia.ke.microloans.start.start.vm

interface PermissionsDialogNavigator {
    fun askForPermissions(permissions: List<String>)
    fun showGoToSettingsDialog()
    fun dismissDialog()
}
