package app.di6

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.GlobalNotificationSourceImpl

/**
 * One notification source for the chat: what the processor publishes, the chat screen shows.
 */
object GlobalNotificationSourceDefinition : Function2<Scope, ParametersHolder, GlobalNotificationSourceImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): GlobalNotificationSourceImpl = GlobalNotificationSourceImpl()
}
