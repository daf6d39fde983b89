/*
 * Builds a ThemeConfigProvider from the ResourceConfigProvider and StringsProvider in the scope,
 * looked up in constructor order. If either definition is missing, the lookup throws and no
 * provider is created.
 */
package app.di6

import app.config.ThemeConfigProvider
import provider.ResourceConfigProvider
import provider.StringsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThemeConfigProviderFactory : Function2<Scope, ParametersHolder, ThemeConfigProvider> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): ThemeConfigProvider = ThemeConfigProvider(
			scope.get(ResourceConfigProvider::class, null, null),
			scope.get(StringsProvider::class, null, null)
	)

}
