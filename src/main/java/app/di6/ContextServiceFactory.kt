/*
 * Creates a ContentUriResolver over the Android Context resolved from the scope. Any parameters
 * passed to the definition are ignored.
 */
package app.di6

import android.content.Context
import app.fileinfo.ContentUriResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextServiceFactory : Function2<Scope, ParametersHolder, ContentUriResolver> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): ContentUriResolver = ContentUriResolver(scope.get(
			Context::class, null, null))

}
