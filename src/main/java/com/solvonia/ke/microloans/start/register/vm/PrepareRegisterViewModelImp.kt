/*
 * Holds the registration form state behind reactive streams for the UI. On creation it prefills
 * the phone number from login data and the promo code from the store, publishing the form after
 * each prefill. The view pushes every edit back through setRegisterModelDto, which recounts the
 * completed sections, revalidates the form and updates the promo code warning. One
 * RegisterModelDto object is mutated and shared, so provideSimpleRegisterDto returns whatever the
 * last set or prefill left.
 */
package com.solvonia.ke.microloans.start.register.vm

import com.solvonia.core.utils_android.mvvm.BaseViewModel
import app.extend.isAffiliateConsentGiven
import app.dto.RegisterModelDto
import io.reactivex.Flowable
import app.phone.LoginDataProvider
import app.permission.LackOfPermission
import io.reactivex.processors.BehaviorProcessor as StateSubject
import promo.PromoCodeStore
import app.progress.RxUtils
import validation.Validator

class PrepareRegisterViewModelImp(
    private val fieldValidator: @JvmSuppressWildcards Validator<RegisterModelDto>,
    private val loginDataProvider: LoginDataProvider,
    private val rxUtils: RxUtils,
    private val promoCodeManager: PromoCodeStore
) : BaseViewModel(), PrepareRegisterViewModel {

    /**
     * Starts false, so registration stays disabled until a form passing the validator arrives.
     */
    private val saveProcessor = StateSubject.createDefault(false)
    /**
     * True means the warning shows; it stays true while the affiliate consent is not given.
     */
    private val promoCodeErrorProcessor = StateSubject.createDefault(true)
    private val stepProcessor = StateSubject.createDefault(0)
    private val isRegisterPossible: Flowable<Boolean> = saveProcessor
    private val isPromoCodeWarningVisible = promoCodeErrorProcessor
    /**
     * Has no initial value, and only the two prefills push to it, so later edits made through
     * setRegisterModelDto are not re-emitted here.
     */
    private val processorOfDto: StateSubject<RegisterModelDto> = StateSubject.create()
    /**
     * Becomes true once a stored promo code is loaded into the form; it becomes false when loading
     * fails or finds no code.
     */
    private val blockPromoCode = StateSubject.createDefault(false)


    /**
     * Mutated in place by the prefill callbacks and replaced whole by setRegisterModelDto.
     */
    private var registerModelDto: RegisterModelDto = RegisterModelDto()

    init {
        askForData()
    }


    private fun checkIsSavePossible() {
        val result = fieldValidator.validateFields(registerModelDto)
        saveProcessor.onNext(result.result)

    }

    private fun checkPromoCodeConsent() {
        promoCodeErrorProcessor.onNext(registerModelDto.isAffiliateConsentGiven().not())
    }

    override fun askForData() {
        compositeDisposable.add(
            loginDataProvider.loadLoginData()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    // The two loads run independently, and each writes only its own field before
                    // republishing the same object, so their arrival order does not matter.
                    registerModelDto.mobilePhone = it.phoneNumber

                    processorOfDto.onNext(registerModelDto)

                }, {
                    // A missing permission goes to the permission stream instead of producing an
                    // error dialog.
                    if (it is LackOfPermission) {
                        permissionProcessor.onNext(it.permission)
                    } else {
                        errorProcessor.onNext(rxUtils.errorDialogFor(it))
                    }

                })
        )

        compositeDisposable.add(
            promoCodeManager.loadCode()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    registerModelDto.promoCode = it
                    processorOfDto.onNext(registerModelDto)
                    blockPromoCode.onNext(true)
                }, {
                    blockPromoCode.onNext(false)
                }) {
                    blockPromoCode.onNext(false)
                }
        )
    }

    override fun blockPromoCode(): Flowable<Boolean> {
        return blockPromoCode
    }

    override fun isPromoCodeWarningVisible(): Flowable<Boolean> {
        return isPromoCodeWarningVisible
    }

    override fun isRegisterPossible(): Flowable<Boolean> {
        return isRegisterPossible

    }

    /**
     * Completes the save-state, promo-block and form streams so their subscribers receive
     * completion.
     */
    override fun onCleared() {
        super.onCleared()
        saveProcessor.onComplete()
        blockPromoCode.onComplete()
        processorOfDto.onComplete()
    }

    override fun provideRegisterDto(): Flowable<RegisterModelDto> {
        return processorOfDto
    }

    override fun provideSimpleRegisterDto(): RegisterModelDto {
        return registerModelDto
    }

    override fun provideStep(): Flowable<Int> {
        return stepProcessor
    }

    override fun setRegisterModelDto(registerModelDto: RegisterModelDto) {
        this.registerModelDto = registerModelDto

        // Number of filled-in form sections, reported as the current step
        var completedSteps = 0

        if (registerModelDto.name.orEmpty().isNotEmpty()) ++completedSteps
        if (registerModelDto.surname.orEmpty().isNotEmpty()) ++completedSteps
        // A national ID counts only with 4 to 12 characters: "12345678" counts and "123" does not.
        if (registerModelDto.nationalId.orEmpty().length in 4..12) ++completedSteps
        if (registerModelDto.educationLevel.orEmpty().isNotEmpty()) ++completedSteps
        if (registerModelDto.netMonthlyIncome.orEmpty().isNotEmpty()) ++completedSteps
        if (registerModelDto.sourceOfIncome.orEmpty().isNotEmpty()) ++completedSteps
        // Any chosen answer counts, including a negative one; only null is left out.
        if (registerModelDto.impactedByCoronavirus != null) ++completedSteps

        // Example: with name, surname and an 8-character ID filled and everything else empty, the
        // count is 3.
        stepProcessor.onNext(completedSteps)
        checkIsSavePossible()
        checkPromoCodeConsent()
    }

}
