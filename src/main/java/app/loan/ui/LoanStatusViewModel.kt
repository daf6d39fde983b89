/*
 * Exposes the loan stream, subscribed on the io scheduler and observed on the main thread, and
 * reloads the loan on demand, reporting progress and failures through the base view model's
 * loading and error processors.
 */
package app.loan.ui

import app.loan.model.ActiveLoanDto
import app.loan2.LoanViewModel
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class LoanStatusViewModel(
    private val userLoanManager: LoanViewModel,
    private val rxUtils: RxUtils,
) : BaseViewModel() {

    private var disposable: Disposable? = null

    fun observeLoanStatus(): Flowable<ActiveLoanDto> =
        userLoanManager.observeLoan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun loadLoanStatus() {
        // Disposing any earlier reload first means only the latest request updates the loading
        // flag.
        disposable?.dispose()
        showLoadingOnUiProcessor.onNext(true)
        disposable = userLoanManager
            .reloadData()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe(
                {
                    showLoadingOnUiProcessor.onNext(false)
                },
                {
                    // The loading flag is cleared on failure as well as success, before the error
                    // dialog is pushed.
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(
                        rxUtils.errorDialogFor(it),
                    )
                },
            )
    }

    override fun onCleared() {
        // Disposes any reload still running before the base class does its own cleanup.
        disposable?.dispose()
        super.onCleared()
    }
}
