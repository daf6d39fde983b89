/*
 * Backs the login screen. On creation it loads the device's login data and pushes a form with the
 * phone number prefilled. The view sends edited forms through setLogindDto, which validates them
 * and toggles isLoginPossible. login() sends the last stored form through the interactor and
 * publishes either the resulting FragmentStep or an error dialog. Loading, error and permission
 * events go out on processors from BaseViewModel.
 */
package com.solvonia.ke.microloans.start.login.vm

import app.credit.CreditLimitContract
import app.dto.LoginRequestDto
import logging.ErrorLogger
import app.permission.LackOfPermission
import app.phone.LoginDataProvider
import app.progress.RxUtils
import auth.flow.FragmentStep
import validation.ValidateResult
import validation.Validator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.ke.microloans.utils.exceptions.http.NoPhoneChoosenException
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class LoginViewModelImp(private val loginInteractor: LoginInteractor,
                                       private val loginDataProvider: LoginDataProvider,
                                       private val askCreditLimitVM: CreditLimitContract,
                                       private val fieldValidator: Validator<LoginRequestDto>,
                                       private val rxUtils: RxUtils
) : BaseViewModel(), LoginViewModel {


    /**
     * BehaviorProcessor replays the latest form to each new subscriber, so a recreated view still
     * gets the prefilled phone number.
     */
    private val processor: BehaviorProcessor<LoginRequestDto> = BehaviorProcessor.create()

    override fun getLoginRequestDto(): Flowable<LoginRequestDto> {
        return processor
    }

    /**
     * This single mutable form is what login() sends; setLogindDto replaces it, and askForData
     * writes into whichever instance is current.
     */
    private var loginRequestDto = LoginRequestDto()

    init {
        askForData()
    }

    override fun askForData() {

        compositeDisposable.add(
                loginDataProvider.loadLoginData()
                        .subscribeOn(rxUtils.subscribeScheduler)
                        .observeOn(rxUtils.observScheduler)
                        .subscribe({ c ->
                            loginRequestDto.login = c.phoneNumber
                            // The same instance is re-emitted after mutation, so the view receives
                            // its own or the initial form object with the login field overwritten.
                            processor.onNext(loginRequestDto)
                        }, { t ->
                            ErrorLogger.e(t)
                            FirebaseCrashlytics.getInstance().recordException(t)

                            // A missing permission is routed to permissionProcessor so the view
                            // can request it, NoPhoneChoosenException raises no UI event, and any
                            // other error opens a dialog; every error is logged first.
                            if (t is LackOfPermission) {
                                this@LoginViewModelImp.permissionProcessor.onNext(t.permission)

                            } else if (t !is NoPhoneChoosenException) {
                                this@LoginViewModelImp.errorProcessor.onNext(rxUtils.errorDialogFor(t))
                            }
                        })
        )
    }


    /**
     * Replays the last step, so a view that resubscribes receives the latest navigation step
     * again.
     */
    private val loginProcessor: BehaviorProcessor<FragmentStep> = BehaviorProcessor.create()

    override val loginProcess: Flowable<FragmentStep> = loginProcessor

    /**
     * Starts at false, so login stays disabled until setLogindDto has validated a form.
     */
    private val isLoginPossibleProcessor = BehaviorProcessor.createDefault(false)

    override val isLoginPossible: Flowable<Boolean> = isLoginPossibleProcessor

    override fun login() {

        // Progress is also flagged on the shared credit-limit contract; this method does not set
        // it back to false.
        askCreditLimitVM.inProgress.value = true

        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(
                loginInteractor.login(loginRequestDto)
                        .subscribeOn(rxUtils.subscribeScheduler)
                        .observeOn(rxUtils.observScheduler)
                        .subscribe({ loginUserResponse ->
                            showLoadingOnUiProcessor.onNext(false)

                            loginProcessor.onNext(loginUserResponse)


                        }, { throwable ->


                            ErrorLogger.e(throwable)
                            FirebaseCrashlytics.getInstance().recordException(throwable)
                            showLoadingOnUiProcessor.onNext(false)
                            // The loading flag is cleared before the dialog is emitted in both
                            // branches, so the spinner never stays up after the request ends.
                            errorProcessor.onNext(rxUtils.errorDialogFor(throwable))
                        })
        )
    }

    /**
     * login() does not revalidate, so this is the only place where isLoginPossible is recomputed.
     */
    override fun setLogindDto(dto: LoginRequestDto) {
        loginRequestDto = dto

        val result: ValidateResult = fieldValidator.validateFields(dto)

        isLoginPossibleProcessor.onNext(result.result)
    }


}
