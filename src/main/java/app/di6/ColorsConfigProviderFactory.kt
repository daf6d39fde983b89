/*
 * Wraps the unqualified ChapterRepository from the calling scope in a new ColorsConfigProvider.
 * The parameters holder is never read.
 */
package app.di6

import repository.ChapterRepository
import app.usecase.ColorsConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ColorsConfigProviderFactory : Function2<Scope, ParametersHolder, ColorsConfigProvider> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): ColorsConfigProvider = ColorsConfigProvider(
			scope.get(ChapterRepository::class, null, null))

}
