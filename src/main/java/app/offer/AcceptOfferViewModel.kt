/*
 * Drives offer acceptance from the UI: submitOffer toggles the loading flag and runs the
 * interactor on rxUtils schedulers. On success it tracks an analytics event and runs actionAfter;
 * on failure it logs the error and maps it for errorAction. A new submission disposes the previous
 * one, and clearing the view model disposes any pending call.
 */
package app.offer

import analytics.Analytics
import analytics.AnalyticsEvent
import app.errors.ErrorWrapper
import app.errors.HttpErrorMapper
import app.loan.model.LoanDetailsDto
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import timber.log.Timber

class AcceptOfferViewModel(private val acceptOfferInteractor: AcceptOfferInteractor,
                           private val rxUtils: RxUtils,
                           private val analytics: Analytics
) : BaseViewModel() {

    private var pendingDisposable: Disposable? = null
    private val completionSubject: CompletableSubject = CompletableSubject.create()

    fun submitOffer(
            dto: LoanDetailsDto,
            actionAfter: () -> Unit,
            errorAction: (ErrorWrapper?) -> Unit) {
        showLoadingOnUiProcessor.onNext(true)

        pendingDisposable?.dispose()
        // The interactor's own actionAfter is left at its default, so the caller's callback runs
        // only through completeAndRun.
        pendingDisposable = acceptOfferInteractor.acceptOffer(dto)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    showLoadingOnUiProcessor.onNext(false)
                    completeAndRun(actionAfter)
                }, {
                    // Loading is turned off on both paths before any callback runs.
                    showLoadingOnUiProcessor.onNext(false)
                    Timber.e(it)
                    errorAction(HttpErrorMapper.toErrorWrapper(it))
                })
    }

    private fun completeAndRun(actionAfter: () -> Unit) {
        analytics.track(AnalyticsEvent.offerAccepted())
        completionSubject.onComplete()
        actionAfter.invoke()
    }

    override fun onCleared() {
        super.onCleared()
        pendingDisposable?.dispose()
        completionSubject.onComplete()
    }
}
