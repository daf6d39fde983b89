/*
 * Starts observing extension availability on creation, hides loading on each value or on error,
 * and caches the latest value for the UI.
 */
package app.zallerix

import app.loan.model.ExtensionsDto2 as ExtensionAvailability
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor as StateSubject

class ExtendableLoansViewModel(
    private val interactor: ExtendableLoanProvider,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    /**
     * A behavior processor replays the latest value, so a view that subscribes late still gets it.
     */
    private val loansSubject: StateSubject<ExtensionAvailability> = StateSubject.create()

    init {
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(interactor.observeExtendableLoans()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({
                // Loading is hidden on every emission, not only the first.
                showLoadingOnUiProcessor.onNext(false)
                loansSubject.onNext(it)
            }, {
                showLoadingOnUiProcessor.onNext(false)
                // After an error the upstream stops, and loansSubject keeps its last value without
                // completing.
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            }))
    }

    fun observeLoans(): Flowable<ExtensionAvailability> = loansSubject

}
