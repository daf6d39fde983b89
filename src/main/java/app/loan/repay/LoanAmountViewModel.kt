/*
 * Keeps the current loan and repayment choice for the repay screen. On creation it subscribes to
 * LoanState.observeLoan and turns each loan into a LoanInfo and a full Repayment of amountDue,
 * pushed into behavior processors. updateAmount replaces any earlier amount subscription with one
 * that combines the chosen amount with the loan and may round it up to a full repayment. getLoans
 * and getLoanInfo expose the processors, which replay their latest value to late subscribers.
 * onCleared completes them.
 */
package app.loan.repay

import app.dto.LoanInfo
import app.dto.Repayment
import app.loan2.LoanState
import app.loan.model.ActiveLoanDto
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.disposables.Disposable

class LoanAmountViewModel(private val userLoanManager: LoanState,
                          private val rxUtils: RxUtils
) : BaseViewModel(), LoanProvider {

    /**
     * A BehaviorProcessor replays its last Repayment, so a subscriber that takes only one item
     * gets the current choice.
     */
    private val repaymentProc: BehaviorProcessor<Repayment> = BehaviorProcessor.create()

    private val loanInfoProc: BehaviorProcessor<LoanInfo> = BehaviorProcessor.create()

    private val amountProc: BehaviorProcessor<Double> = BehaviorProcessor.create()

    /**
     * Only the latest updateAmount subscription is kept here. It is outside compositeDisposable,
     * so onCleared disposes it separately.
     */
    private var amountDisposable: Disposable? = null

    init {
        // Loading stays on until the first loan or an error arrives.
        showLoadingOnUiProcessor.onNext(true)

        compositeDisposable.add(userLoanManager.observeLoan()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                        { loan ->
                            showLoadingOnUiProcessor.onNext(false)
                            loanInfoProc.onNext(LoanInfo(loan))
                            amountProc.onNext(loan.amountDue)
                            // Until updateAmount is called, the offered repayment is the full
                            // amount due.
                            repaymentProc.onNext(Repayment(loan.amountDue, true))
                        },
                        {
                            showLoadingOnUiProcessor.onNext(false)
                            errorProcessor.onNext(rxUtils.errorDialogFor(it))
                        }
                )
        )
    }

    override fun getLoans(): Flowable<Repayment> = repaymentProc

    fun getLoanInfo(): Flowable<LoanInfo> = loanInfoProc

    fun updateAmount(amount: Double) {
        // Disposing the previous combination makes only the newest amount feed repaymentProc.
        amountDisposable?.dispose()

        // fromCallable emits the amount once, so each later loan emission recomputes the repayment
        // with that same amount.
        amountDisposable = Flowable.combineLatest(
                Flowable.fromCallable { amount },
                userLoanManager.observeLoan(),
                { value: Double, loan: ActiveLoanDto ->
                    // an amount reaching the loan's whole number part becomes a full repayment
                    val isFull: Boolean
                    val amountToPay: Double
                    // Example: maxRepayAmount 1500.75 truncates to 1500. Input 1500.0 becomes a
                    // full repayment of 1500.75, while 1499.99 stays partial.
                    if (value >= loan.maxRepayAmount.toInt()) {
                        isFull = true
                        amountToPay = loan.maxRepayAmount
                    } else {
                        amountToPay = value
                        isFull = false
                    }
                    Repayment(amountToPay, isFull)
                })
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                        { repayment ->
                            repaymentProc.onNext(repayment)
                            if (repayment.isFullRepayment) {
                                amountProc.onNext(repayment.principal)
                            }
                        },
                        { errorProcessor.onNext(rxUtils.errorDialogFor(it)) }
                )
    }

    override fun onCleared() {
        super.onCleared()
        // The amount subscription is disposed here because it is outside compositeDisposable.
        amountDisposable?.dispose()
        repaymentProc.onComplete()
        loanInfoProc.onComplete()
        amountProc.onComplete()
    }
}
