package app.permission

/** The error of a read that needs a runtime permission the user has not granted. */
class LackOfPermission(val permission: String) : Exception("Permission not granted: $permission")
