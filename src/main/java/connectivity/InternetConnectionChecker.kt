package connectivity

import kotlinx.coroutines.flow.Flow

/**
 * Whether the device has a network connection, now and as it changes.
 */
interface InternetConnectionChecker {
    fun isConnected(): Boolean

    fun connectionFlow(): Flow<Boolean>
}
