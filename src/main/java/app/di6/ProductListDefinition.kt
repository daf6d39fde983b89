/*
 * Wraps the scope's WebSocketConnectionStatusChecker in a new WebSocketConnectionHolder on each
 * call.
 */
package app.di6

import app.usecase.WebSocketConnectionHolder
import connectivity.WebSocketConnectionStatusChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductListDefinition : Function2<Scope, ParametersHolder, WebSocketConnectionHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        WebSocketConnectionHolder(scope.get<WebSocketConnectionStatusChecker>())
}
