/*
 * Creates a MessageBubbleStyler over the AuthManager from the theme package, resolved from the
 * calling scope with no qualifier or parameters.
 */
package app.di6

import theme.AuthManager
import styling.MessageBubbleStyler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageBubbleStylerSingleton : Function2<Scope, ParametersHolder, MessageBubbleStyler> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): MessageBubbleStyler = MessageBubbleStyler(
			scope.get(AuthManager::class, null, null))

}
