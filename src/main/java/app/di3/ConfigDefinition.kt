package app.di3

import auth.flow.TokenHolder
import auth.flow.TokenStore

/**
 * Single: TokenWriter and TokenReader lookups both return this same TokenHolder.
 */
object ConfigDefinition : Function2<dj.a, aj.a, TokenStore> {
    override fun invoke(scope: dj.a, parameters: aj.a): TokenStore {
        return TokenHolder()
    }
}
