/*
 * Creates a ConversationActionFactory with no dependencies and ignores both the scope and the
 * parameters, so each invocation returns a new object.
 */
package app.di6

import app.conversation.ConversationActionFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsDefinition : Function2<Scope, ParametersHolder, ConversationActionFactory> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): ConversationActionFactory = ConversationActionFactory()
}
