/*
 * Builds the TokenRepository as a FirebaseTokenRepository and resolves both of its constructor
 * arguments from the Koin scope by their expected types.
 */
package app.di3

import app.pushtoken.FirebaseTokenRepository
import app.pushtoken.TokenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountRepoDefinition : Function2<Scope, ParametersHolder, TokenRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenRepository {
        return FirebaseTokenRepository(scope.get(), scope.get())
    }
}
