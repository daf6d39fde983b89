/*
 * Exposes the web socket's connection state as a flow of Booleans.
 */
package connectivity

import kotlinx.coroutines.flow.Flow

interface WebSocketConnectionStatusChecker {
    fun observeConnectionStatus(): Flow<Boolean>
}
