/*
 * Exposes the current loan, mapped to ActiveLoanDetailsDto, as a Flowable for the details screen,
 * and drives BaseViewModel's loading and error processors. The constructor subscribes to
 * observeLoan at once. reloadLoan only triggers a refresh and emits no details itself, so new
 * details appear only when observeLoan emits.
 */
package loan.details

import app.loan.model.ActiveLoanDto
import app.loan2.LoanViewModel
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import mapping.Mapper

class LoanDetailsViewModel(private val userLoanProvider: LoanViewModel, private val rxUtils: RxUtils, private val mapper: Mapper<ActiveLoanDto, ActiveLoanDetailsDto>): BaseViewModel() {

    /**
     * A BehaviorProcessor replays the latest details to each new subscriber, so a view that
     * subscribes late still gets them.
     */
    private val loanDetailsSubject: BehaviorProcessor<ActiveLoanDetailsDto> = BehaviorProcessor.create()

    val loanDetails: Flowable<ActiveLoanDetailsDto> get() = loanDetailsSubject

    init {
        // Loading is switched on before subscribing and off on each emission or on error. Mapping
        // runs on the subscribe scheduler, before the switch to the observe scheduler.
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(
            userLoanProvider.observeLoan()
                .subscribeOn(rxUtils.subscribeScheduler)
                .map { mapper.map(it) }
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    showLoadingOnUiProcessor.onNext(false)
                    loanDetailsSubject.onNext(it)
                },{
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                })
        )
    }

    /**
     * Loading is cleared once the reload completes or fails, and a failure also becomes an error
     * dialog.
     */
    fun reloadLoan() {
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(
            userLoanProvider.reloadData()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    showLoadingOnUiProcessor.onNext(false)
                },{
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Completing the processor ends loanDetails for any remaining subscribers once the view
        // model is cleared.
        loanDetailsSubject.onComplete()
    }
}
