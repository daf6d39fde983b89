/*
 * Holds the current active loan and publishes it through BehaviorProcessors, which replay the
 * latest value to new subscribers. It also publishes a rating action derived from each status.
 * Statuses arrive from reloadData through the repository, or directly through onLoanData, and both
 * paths update the state in the same order.
 */
package app.loan2

import app.loan.model.ActiveLoanDto
import app.loan.model.LoanStatusDto
import app.rating.RatingAction
import app.rating.RatingActionResolver
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import repository.LoanRepository

class LoanViewModelImpl(
    private val loanInteractor: LoanRepository,
    private val factory: RatingActionResolver
) : LoanViewModel {
    private var loanProcessor = BehaviorProcessor.create<ActiveLoanDto>()
    private var screenProcessor = BehaviorProcessor.create<RatingAction>()
    private var currentLoan: ActiveLoanDto? = null

    override fun reloadData(): Completable {
        return loanInteractor
            .fetchLoanStatus()
            .doOnSuccess { this.currentLoan = it.activeLoanDto }
            .doOnSuccess { it.activeLoanDto?.let { loan ->
                loanProcessor.onNext(loan)
            } }
            .doOnSuccess { screenProcessor.onNext(factory.resolveAction(it)) }
            .ignoreElement()
    }

    override fun observeLoan(): Flowable<ActiveLoanDto> = loanProcessor

    override fun clearData(): Completable {
        return Completable.fromAction {
            currentLoan = null
            // Completing ends existing subscriptions, and only the loan processor is replaced, so
            // observers must call observeLoan again.
            loanProcessor.onComplete()
            loanProcessor = BehaviorProcessor.create()
        }
    }

    override fun onLoanData(data: LoanStatusDto) {
        currentLoan = data.activeLoanDto
        data.activeLoanDto?.let {
            loanProcessor.onNext(it)
        }
        screenProcessor.onNext(factory.resolveAction(data))
    }

    override fun observeState(): Flowable<RatingAction> {
        // Equal consecutive actions are dropped, but a new subscriber still gets the latest
        // action.
        return screenProcessor.distinctUntilChanged()
    }

    override fun hasLoan(): Boolean = currentLoan != null
}
