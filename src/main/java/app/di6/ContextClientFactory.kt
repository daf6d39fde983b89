/*
 * Creates a StoragePermissionChecker over the Android Context registered in the scope.
 * Construction fails if there is no Context definition.
 */
package app.di6

import android.content.Context
import unnamed.StoragePermissionChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextClientFactory : Function2<Scope, ParametersHolder, StoragePermissionChecker> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): StoragePermissionChecker = StoragePermissionChecker(scope.get(
			Context::class, null, null))

}
