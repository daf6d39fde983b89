package permissions

/** A runtime permission to ask for, and the request code its answer comes back with. */
data class PermissionRequest(val permission: String, val requestCode: Int)
