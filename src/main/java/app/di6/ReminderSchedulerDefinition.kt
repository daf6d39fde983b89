/*
 * Creates an ApolloSubscriptionStateChecker, which CoreModule2 serves as its
 * WebSocketConnectionStatusChecker factory.
 */
package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ApolloSubscriptionStateChecker

object ReminderSchedulerDefinition : Function2<Scope, ParametersHolder, ApolloSubscriptionStateChecker> {
    /**
     * scope.get() infers the type to resolve from the constructor's parameter type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ApolloSubscriptionStateChecker(scope.get())
}
