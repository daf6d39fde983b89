/*
 * Creates a FileUriValidator backed by the unqualified LocalDatabase from the calling scope, the
 * same dependency that FileDeleterFactory uses.
 */
package app.di6

import storage.LocalDatabase
import app.usecase.FileUriValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FileUriValidatorFactory : Function2<Scope, ParametersHolder, FileUriValidator> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): FileUriValidator = FileUriValidator(
			scope.get(LocalDatabase::class, null, null))

}
