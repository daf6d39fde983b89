/*
 * Subscribes to the loan state once, at construction, and maps each emitted loan into a
 * LoanInfoDto on a processor that keeps the latest value. Failures become error dialogs on
 * errorProcessor.
 */
package app.loan

import app.loan2.LoanState
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel

class LoanInfoViewModel(
    private val userLoanProvider: LoanState,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    private val loanInfoRelay = io.reactivex.processors.BehaviorProcessor.create<LoanInfoDto>()

    init {
        compositeDisposable.add(userLoanProvider.observeLoan()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe(
                { loanInfoRelay.onNext(LoanInfoDto(it)) },
                { errorProcessor.onNext(rxUtils.errorDialogFor(it)) }
            ))
    }
}
