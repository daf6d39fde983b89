/*
 * Maps each loan from the loan state stream to its extension availability, one value per loan
 * emission.
 */
package app.zallerix

import app.loan.model.ExtensionsDto2 as ExtensionAvailability
import app.loan2.LoanState
import io.reactivex.Flowable

internal class ExtendableLoanProviderImpl(
    private val loanProvider: LoanState
) : ExtendableLoanProvider {

    /**
     * Derived from observeLoan, using each loan's shouldHaveExtensions.
     */
    override fun observeExtendableLoans(): Flowable<ExtensionAvailability> =
        loanProvider.observeLoan().map { it.shouldHaveExtensions }
}
