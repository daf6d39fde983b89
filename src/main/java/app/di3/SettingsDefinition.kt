/*
 * Exposes the TokenStore singleton as a TokenWriter. Although it is declared a factory, each
 * request returns that same TokenHolder.
 */
package app.di3

import auth.flow.TokenStore
import auth.flow.TokenWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsDefinition : Function2<Scope, ParametersHolder, TokenWriter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenWriter {
        return scope.get<TokenStore>()
    }
}
