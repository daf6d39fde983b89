/*
 * Drives the SMS step. Creating it sends the request at once and turns the loading stream on, then
 * off. Success marks the SMS as sent and completes endSmsSending; failure goes to the error
 * stream.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import app.progress.RxUtils

class SendSmsViewModelImp(
    private val smsInterator: SendSmsInteractor,
    private val rxUtils: RxUtils
) : BaseViewModel(), SendSmsVM {

    private var isSmsSent = false

    /**
     * Later onComplete calls, from a retry or from onCleared, are ignored, so subscribers see a
     * single completion.
     */
    private val sendSmsDone = CompletableSubject.create()

    override val endSmsSending: Completable = sendSmsDone

    // The SMS is requested as soon as the view model is created
    init {
        sendSms()
    }

    override fun hasSmsBeenSended(): Boolean {
        return isSmsSent
    }

    override fun onCleared() {
        super.onCleared()
        // This also releases endSmsSending subscribers when no SMS succeeded, so completion alone
        // does not prove sending; hasSmsBeenSended tells the cases apart.
        sendSmsDone.onComplete()
    }

    override fun sendSms() {
        showLoadingOnUiProcessor.onNext(true)

        val completable = smsInterator.askForSms()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)

        compositeDisposable.add(completable.subscribe(
            {
                showLoadingOnUiProcessor.onNext(false)
                isSmsSent = true
                sendSmsDone.onComplete()
            },
            {
                showLoadingOnUiProcessor.onNext(false)

                // The subject stays open on error, so a later successful sendSms can still
                // complete it.
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            }
        ))

    }
}
