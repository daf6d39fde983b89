/*
 * Sends one loan-extension request, shows loading while it runs, and either completes
 * resultSubject or pushes an error dialog. Each call swaps in a new result subject.
 */
package app.zallerix

import app.loan.model.ExtensionsDto
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.subjects.CompletableSubject as CompletionSubject

class ExtendLoanViewModel(
    private val interactor: LoanExtender,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    /** Completes when the latest extendLoan request succeeds. */
    var resultSubject = CompletionSubject.create()
        private set

    fun extendLoan(extensionsDto: ExtensionsDto) {
        // A completed subject stays completed, so each request gets a new one. Observers must read
        // resultSubject again after calling this.
        resultSubject = CompletionSubject.create()
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(interactor.requestExtension(extensionsDto)
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({
                hideLoading()
            }, { throwable ->
                showLoadingOnUiProcessor.onNext(false)
                // On failure, resultSubject neither completes nor errors; the error reaches the UI
                // only as a dialog.
                errorProcessor.onNext(rxUtils.errorDialogFor(throwable))
            }))
    }

    private fun hideLoading() {
        showLoadingOnUiProcessor.onNext(false)
        resultSubject.onComplete()
    }
}
