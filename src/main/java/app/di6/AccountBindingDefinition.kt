package app.di6

import storage.LocalDatabase
import app.usecase.FileSizeValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountBindingDefinition : Function2<Scope, ParametersHolder, FileSizeValidator> {
    /**
     * Fills context from LocalDatabase, not from an android Context.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = FileSizeValidator(fileHelper = p1.get<LocalDatabase>())
}
