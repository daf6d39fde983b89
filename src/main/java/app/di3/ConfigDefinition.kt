/*
 * Creates a fresh TokenHolder as the TokenStore. Because it is a single, it is the one instance
 * later served as both TokenReader and TokenWriter.
 */
package app.di3

import auth.flow.TokenHolder
import auth.flow.TokenStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigDefinition : Function2<Scope, ParametersHolder, TokenStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenStore {
        return TokenHolder()
    }
}
