/*
 * Supplies the required and optional permission names to check.
 */
package app.permissions

interface PermissionSource {
    fun getRequiredPermissions(): List<String>
    fun getOptionalPermissions(): List<String>
}
