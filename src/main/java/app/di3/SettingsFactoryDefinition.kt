package app.di3

import auth.flow.TokenReader
import auth.flow.TokenStore

/**
 * Returns the same single TokenStore that TokenWriter lookups return.
 */
object SettingsFactoryDefinition : Function2<dj.a, aj.a, TokenReader> {
    override fun invoke(scope: dj.a, parameters: aj.a): TokenReader {
        return scope.get<TokenStore>()
    }
}
