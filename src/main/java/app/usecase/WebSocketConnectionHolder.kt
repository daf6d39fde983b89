/*
 * Keeps a WebSocketConnectionStatusChecker as a private field and exposes no members.
 */
package app.usecase

import connectivity.WebSocketConnectionStatusChecker

internal class WebSocketConnectionHolder(private val webSocketConnectionStatusChecker: WebSocketConnectionStatusChecker)
