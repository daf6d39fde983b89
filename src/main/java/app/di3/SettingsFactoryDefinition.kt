/*
 * Exposes the TokenStore singleton as a TokenReader, so the reader and the writer share one
 * TokenHolder instance.
 */
package app.di3

import auth.flow.TokenReader
import auth.flow.TokenStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsFactoryDefinition : Function2<Scope, ParametersHolder, TokenReader> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenReader {
        return scope.get<TokenStore>()
    }
}
