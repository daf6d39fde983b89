package connectivity

/**
 * Whether the storage permissions a download needs are granted.
 */
interface NetworkConfig {
    fun arePermissionsGranted(): Boolean
}
