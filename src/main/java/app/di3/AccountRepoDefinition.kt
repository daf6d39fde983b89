package app.di3

import app.pushtoken.FirebaseTokenRepository
import app.pushtoken.TokenRepository

/**
 * Single: both constructor arguments are resolved by type from the scope.
 */
object AccountRepoDefinition : Function2<dj.a, aj.a, TokenRepository> {
    override fun invoke(scope: dj.a, parameters: aj.a): TokenRepository {
        return FirebaseTokenRepository(scope.get(), scope.get())
    }
}
