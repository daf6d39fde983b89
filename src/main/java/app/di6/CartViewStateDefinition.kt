/*
 * Wraps the scope's WebSocketConnectionStatusChecker in a new WebSocketConnectionStatusProvider on
 * every invocation; lookup parameters are not read.
 */
package app.di6

import app.usecase.WebSocketConnectionStatusProvider
import connectivity.WebSocketConnectionStatusChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CartViewStateDefinition : Function2<Scope, ParametersHolder, WebSocketConnectionStatusProvider> {
    /**
     * CoreModule2 binds the checker as a factory, so each provider built here receives its own
     * checker instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WebSocketConnectionStatusProvider(
        webSocketConnectionStatusChecker = scope.get<WebSocketConnectionStatusChecker>()
    )
        }
