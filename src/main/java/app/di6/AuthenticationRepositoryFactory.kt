/*
 * Constructs AuthenticationRepositoryImpl from four unqualified scope lookups, resolved and passed
 * in this order: ArticleCache, Analytics, Bookmarks, CoroutineHolder. If any lookup fails, the
 * later ones are never resolved and no repository is built.
 */
package app.di6

import mapping.Bookmarks
import app.concurrency.CoroutineHolder
import app.conversation.Analytics
import app.data.repository.AuthenticationRepositoryImpl
import client.ArticleCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthenticationRepositoryFactory : Function2<Scope, ParametersHolder, AuthenticationRepositoryImpl> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): AuthenticationRepositoryImpl = AuthenticationRepositoryImpl(scope.get(ArticleCache::class,
			null, null), scope.get(Analytics::class, null, null), scope.get(Bookmarks::class, null, null),
			scope.get(CoroutineHolder::class, null, null))

}
