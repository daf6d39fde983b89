/*
 * Creates a FileDeleter over the LocalDatabase resolved from the scope. The parameters holder
 * plays no part.
 */
package app.di6

import storage.LocalDatabase
import app.usecase.FileDeleter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileDeleterFactory : Function2<Scope, ParametersHolder, FileDeleter> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): FileDeleter = FileDeleter(scope.get(
			LocalDatabase::class, null, null))

}
