/*
 * Builds a FileSizeValidator for Koin, with its fileHelper resolved from the scope's LocalDatabase
 * binding; lookup parameters are ignored.
 */
package app.di6

import storage.LocalDatabase
import app.usecase.FileSizeValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountBindingDefinition : Function2<Scope, ParametersHolder, FileSizeValidator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FileSizeValidator(fileHelper = scope.get<LocalDatabase>())
}
