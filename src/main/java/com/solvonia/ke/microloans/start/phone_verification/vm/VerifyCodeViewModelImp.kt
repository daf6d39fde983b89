/*
 * Carries out phone verification through VerifyPhoneInteractor. verifyCode sends the stored code
 * DTO and shows loading while the request runs. On success it completes codeSendingState, and on
 * failure it pushes rxUtils.errorDialogFor(e) into errorProcessor. changePhoneNumber saves the new
 * number on success and calls the matching callback. Every subscription goes into
 * compositeDisposable, and clearing the view model also completes codeSendingState.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import com.solvonia.core.utils_android.mvvm.BaseViewModel

import app.dto.CodeVerificationDto

import io.reactivex.Completable

import app.phone.PhoneNumberManager

import app.progress.RxUtils

import io.reactivex.subjects.CompletableSubject

class VerifyCodeViewModelImp(private val verifyPhoneInteractor: VerifyPhoneInteractor,
                                      private val lastPhoneNumberManager: PhoneNumberManager,
                                      private val rxUtils: RxUtils
) : BaseViewModel(), VerifyCodeVM {

    private var codeVerificationDto: CodeVerificationDto = CodeVerificationDto()

    /**
     * A CompletableSubject terminates only once, so after the first success or after clearing,
     * later onComplete calls do nothing and new subscribers get completion immediately.
     */
    private val verifyComplete: CompletableSubject =CompletableSubject.create()
    override val codeSendingState: Completable =verifyComplete



    override fun changePhoneNumber(number: String, success: () -> Unit, fail: () -> Unit) {
        compositeDisposable.add(verifyPhoneInteractor
            .changePhoneNumber(number)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // complete
                lastPhoneNumberManager.setPhoneNumber(number)
                // success runs only after the new number has been saved through
                // lastPhoneNumberManager.
                success()
            },{e->
                //error
                e.printStackTrace()
                fail()
            }))
    }



    override var code: CodeVerificationDto
        get() = codeVerificationDto
        set(value) {codeVerificationDto =value}


    override fun onCleared() {
        super.onCleared()
        verifyComplete.onComplete()
    }

    override fun verifyCode() {

        // Loading is set to true here and set back to false in both result branches.
        showLoadingOnUiProcessor.onNext(true)

        compositeDisposable.add(verifyPhoneInteractor
            .verifyPhone(codeVerificationDto)
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({
                showLoadingOnUiProcessor.onNext(false)
                verifyComplete.onComplete()
            }){ e ->
                showLoadingOnUiProcessor.onNext(false)
                errorProcessor.onNext(rxUtils.errorDialogFor(e))
            })

    }
}
