/*
 * Holds a permission name and whether it is required rather than optional.
 */
package app.permissions

data class PermissionModel(val permission :String,val required: Boolean)
