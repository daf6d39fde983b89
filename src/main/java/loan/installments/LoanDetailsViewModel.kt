/*
 * Subscribes to the loan stream once, at construction. Each loan is mapped into HelperDetails, and
 * its header and installment list go into two BehaviorProcessors, which replay the latest value to
 * new subscribers. A failure is printed, turned into an error dialog on errorProcessor, and ends
 * the stream.
 */
package loan.installments

import app.loan.model.ActiveLoanDto
import app.loan2.LoanState
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import mapping.Mapper
import io.reactivex.processors.BehaviorProcessor as a

class LoanDetailsViewModel(
    private val userLoanProvider: LoanState,
    private val mapper: Mapper<ActiveLoanDto, HelperDetails>,
    private val rxUtils: RxUtils
) :
    BaseViewModel() {

    private val topSubject = a.create<TopData>()
    private val installmentSubject = a.create<InstallmentList>()

    init {
        compositeDisposable.add(
            userLoanProvider.observeLoan()
                .subscribeOn(rxUtils.subscribeScheduler)
                .map {
                    // Mapping runs before observeOn, so only the results are delivered on
                    // observScheduler.
                    mapper.map(it)
                }
                .observeOn(rxUtils.observScheduler)
                .doOnError { it.printStackTrace() }
                .subscribe({
                    topSubject.onNext(it.top)
                    installmentSubject.onNext(it.installmentDetails)
                }, {
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                })


        )
    }

    fun observeInstallmentDetails(): Flowable<InstallmentList> = installmentSubject

    override fun onCleared() {
        super.onCleared()
        // Completing the processors ends downstream subscriptions.
        topSubject.onComplete()
        installmentSubject.onComplete()
    }
}
