/*
 * Returns the checker's Boolean connection-status Flow directly, so collectors see exactly the
 * emissions and completion of that Flow.
 */
package app.usecase

import connectivity.WebSocketConnectionStatusChecker
import kotlinx.coroutines.flow.Flow

class WebSocketConnectionStatusProvider(private val webSocketConnectionStatusChecker: WebSocketConnectionStatusChecker) {

    fun getConnectionStatusFlow(): Flow<Boolean> = webSocketConnectionStatusChecker.observeConnectionStatus()
}
