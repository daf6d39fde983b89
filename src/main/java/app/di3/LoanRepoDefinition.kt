/*
 * Builds the LoanRepository as a LoanRepositoryImpl, resolves its three constructor dependencies
 * by type from the scope, and holds it as a single.
 */
package app.di3

import repository.LoanRepository
import repository.LoanRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoanRepoDefinition : Function2<Scope, ParametersHolder, LoanRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoanRepository {
        return LoanRepositoryImpl(scope.get(), scope.get(), scope.get())
    }
}
