/*
 * Runs a two-step pin change: validateAndStore checks a PinDto and stages it only when valid, then
 * submitChange sends the staged pin through the interactor on RxUtils schedulers. Success hides
 * loading and completes completion; failure passes the mapped message to the callback, hides
 * loading and posts an error dialog.
 */
package feature.pin

import app.dto.PinDto
import app.errors.HttpErrorMapper
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import validation.ValidateResult
import validation.Validator

/**
 * Drives the change-pin flow. Keeps the validated pending
 * PinDto in memory until [submitChange] sends it.
 */
class ChangePinViewModel(
    private val changePinInteractor: PinChangeInteractor,
    private val rxUtils: RxUtils,
    private val pinValidator: Validator<PinDto>
) : BaseViewModel() {

    /** The pin staged by [validateAndStore]; null until staged. */
    var pendingDto: PinDto? = null
        private set

    /**
     * Being a CompletableSubject, it completes at most once, so later successes change nothing for
     * its subscribers.
     */
    private val completionSubject: CompletableSubject = CompletableSubject.create()

    /** Completes when the change succeeds. */
    val completion: Completable get() = completionSubject

    fun submitChange(errorAction: (String?) -> Unit) {
        // With no staged pin it returns at once and touches neither the callback nor the loading
        // state.
        val target = pendingDto ?: return
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(
            changePinInteractor
                .changePin(target)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                    {
                        showLoadingOnUiProcessor.onNext(false)
                        completionSubject.onComplete()
                    },
                    { throwable ->
                        errorAction.invoke(HttpErrorMapper.toErrorWrapper(throwable)?.message)
                        showLoadingOnUiProcessor.onNext(false)
                        errorProcessor.onNext(rxUtils.errorDialogFor(throwable))
                    }
                )
        )
    }

    fun validateAndStore(target: PinDto): ValidateResult {
        val result = pinValidator.validateFields(target)
        // A failed check keeps any earlier staged pin, and submitChange would still send that one.
        if (result.result) pendingDto = target
        return result
    }

    override fun onCleared() {
        super.onCleared()
    }
}
