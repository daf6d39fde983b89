/*
 * Builds an AccessTokenQueryInterceptor around the GetAuthorizationTokenUseCase resolved from the
 * calling scope. The parameters holder is ignored, so callers cannot pass in their own use case.
 */
package app.di6

import app.auth.AccessTokenQueryInterceptor
import app.usecase.GetAuthorizationTokenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccessTokenInterceptorSingleton : Function2<Scope, ParametersHolder, AccessTokenQueryInterceptor> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): AccessTokenQueryInterceptor = AccessTokenQueryInterceptor(
			scope.get(GetAuthorizationTokenUseCase::class, null, null))

}
