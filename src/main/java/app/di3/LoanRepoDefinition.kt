package app.di3

import loan.LoanRepository
import loan.LoanRepositoryImpl

/**
 * Single: one LoanRepositoryImpl shared by every caller that looks it up.
 */
object LoanRepoDefinition : Function2<dj.a, aj.a, LoanRepository> {
    override fun invoke(scope: dj.a, parameters: aj.a): LoanRepository {
        return LoanRepositoryImpl(scope.get(), scope.get())
    }
}
