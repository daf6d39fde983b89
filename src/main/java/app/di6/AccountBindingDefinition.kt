package app.di6

import app.database.LocalDatabase
import app.usecase.FileSizeValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountBindingDefinition : Function2<Scope, ParametersHolder, FileSizeValidator> {
    /**
     * Fills context from LocalDatabase, not from an android Context.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = FileSizeValidator(context = p1.get<LocalDatabase>())
}
