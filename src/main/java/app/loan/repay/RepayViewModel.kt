/*
 * Submits a repayment each time load() is called. It takes the first Repayment from LoanProvider
 * and sends it through RepayInteractor. Success completes the CompletableSubject exposed by
 * getResults; failures go to errorProcessor as error dialogs. The loading flag is raised at the
 * start and cleared on every outcome.
 */
package app.loan.repay

import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject

class RepayViewModel(private val loanProvider: LoanProvider,
                     private val repayInteractor: RepayInteractor,
                     private val rxUtils: RxUtils
) : BaseViewModel() {

    /**
     * A CompletableSubject completes at most once, so repeated successful loads give observers no
     * further signal.
     */
    private val resultProc = CompletableSubject.create()
    fun getResults(): Completable = resultProc

    private var getLoansDisposable: Disposable? = null

    fun load() {
        // Cancels a previous load that is still waiting for its first repayment.
        getLoansDisposable?.dispose()

        showLoadingOnUiProcessor.onNext(true)

        // take(1) ends the upstream after one item, so each load sends exactly one request.
        getLoansDisposable = loanProvider.getLoans()
                .take(1)
                .doOnNext { loan ->
                    val singleCompletable = repayInteractor.repay(loan)
                            .subscribeOn(rxUtils.subscribeScheduler)
                            .observeOn(rxUtils.observScheduler)

                   // The request lives in compositeDisposable, so disposing getLoansDisposable
                   // does not cancel a request already in flight.
                   compositeDisposable.add(singleCompletable
                           .subscribe(
                                        {
                                            showLoadingOnUiProcessor.onNext(false)
                                            resultProc.onComplete()
                                        },
                                        {
                                            showLoadingOnUiProcessor.onNext(false)
                                            errorProcessor.onNext(rxUtils.errorDialogFor(it))
                                        }
                                )
                   )
                }
                .subscribe(
                        {},
                        {
                            // This handler covers errors from the repayment stream itself, before
                            // any request is made.
                            showLoadingOnUiProcessor.onNext(false)
                            errorProcessor.onNext(rxUtils.errorDialogFor(it))
                        }
                )
    }

    override fun onCleared() {
        super.onCleared()
        resultProc.onComplete()
        getLoansDisposable?.dispose()
    }
}
