/*
 * Loads the current security question from a provider stream, sends the user's answer together
 * with that question to an interactor, and reports the result to the screen. The init block
 * subscribes to the question stream, so `submitResetPinRequest` relies on a question having
 * arrived first. On success the shared `CompletableSubject` completes and `resetPinRequested`
 * hands it out. On failure it posts an error message to LiveData and pushes an error dialog. Both
 * the toolbar back button and closing the completion alert emit the same `navigateBack` event.
 */
package com.solvonia.ke.microloans.start.reset_pin.vm

import androidx.lifecycle.LiveData
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import app.dto.AnswerWithQuestionDto
import app.dto.ResetPinRequest
import app.errors.HttpErrorMapper
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.CompletableSubject
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue
import app.progress.RxUtils

internal class SubmitResetPinViewModel(
    private val questionProvider: QuestionProvider,
    private val interactor: SubmitRequestForNewPinInteractor,
    private val rxUtils: RxUtils,
) :
    BaseViewModel(),
    SubmitResetPinVM {

    /**
     * Assigned only by the question stream; reading it before the first emission throws
     * `UninitializedPropertyAccessException`, and each later emission replaces it.
     */
    private lateinit var question: String

    /**
     * Completes at most once, on the first successful submit; subscribers arriving after that
     * receive the completion straight away.
     */
    private val completeSubject = CompletableSubject.create()

    private val _onResetPinRequestError = OwnerAwareLiveData<String>()
    override val onResetPinRequestError: LiveData<String>
        get() = _onResetPinRequestError

    private val _navigateBack = OwnerAwareLiveData<Unit>()
    override val navigateBack: LiveData<Unit>
        get() = _navigateBack


    init {
        questionProvider.securityQuestionStream()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribeBy(
                // errors of the question stream are ignored
                onError = {},
                onNext = {
                    question = it.question
                }
            )
            .addTo(compositeDisposable)
    }

    override fun pinResetCompletedAlertClosed() {
        _navigateBack.setUnitValue()
    }

    /**
     * Returns the same subject on every call, so all callers observe one shared completion.
     */
    override fun resetPinRequested(): Completable = completeSubject

    override fun submitResetPinRequest(answer: ResetPinRequest) {
        // Loading is turned off again in both the error and the completion branches below.
        showLoadingOnUiProcessor.onNext(true)

        // On error, a null mapped wrapper or a null message becomes an empty string before it is
        // posted.
        interactor.submitRequest(
            AnswerWithQuestionDto(answer.answer, question)
        )
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribeBy(
                onError = { throwable ->
                    val errorMsg = HttpErrorMapper.toErrorWrapper(throwable)?.message ?: ""
                    _onResetPinRequestError.setValue(errorMsg)

                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(throwable))
                },
                onComplete = {
                    showLoadingOnUiProcessor.onNext(false)
                    completeSubject.onComplete()
                }
            )
            .addTo(compositeDisposable)
    }

    override fun toolbarBackButtonClicked() {
        _navigateBack.setUnitValue()
    }

}
