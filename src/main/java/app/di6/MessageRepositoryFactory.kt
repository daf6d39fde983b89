/*
 * Creates a MessageRepository with no constructor arguments and ignores both the scope and the
 * parameters holder.
 */
package app.di6

import app.messages.MessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessageRepositoryFactory : Function2<Scope, ParametersHolder, MessageRepository> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): MessageRepository= MessageRepository()

}
