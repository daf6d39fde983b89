package app.di3

import auth.flow.TokenStore
import auth.flow.TokenWriter

/**
 * Factory, yet it returns the single TokenStore rather than a new object.
 */
object SettingsDefinition : Function2<dj.a, aj.a, TokenWriter> {
    override fun invoke(scope: dj.a, parameters: aj.a): TokenWriter {
        return scope.get<TokenStore>()
    }
}
