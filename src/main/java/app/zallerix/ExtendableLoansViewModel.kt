package app.zallerix

import app.loan.model.ExtensionAvailability
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import processors.StateSubject

class ExtendableLoansViewModel(
    private val interactor: ExtendableLoanProvider,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    private val loansSubject: StateSubject<ExtensionAvailability> = StateSubject.create()

    init {
        // Runs in init, so loading shows as soon as the view model is created.
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.c(interactor.observeExtendableLoans()
            .O(rxUtils.subscribeScheduler)
            .A(rxUtils.observScheduler)
            .J({
                // Loading is switched off before each value is pushed to observers.
                showLoadingOnUiProcessor.onNext(false)
                loansSubject.onNext(it)
            }, {
                // Errors also hide loading before the error dialog is sent.
                showLoadingOnUiProcessor.onNext(false)
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            }))
    }

    fun observeLoans(): Flowable<ExtensionAvailability> = loansSubject

}
