/*
 * Drives the final registration submit and records abandoned attempts. Timing starts on creation.
 * register stamps the elapsed time on the form taken from the prepare view model, shows loading
 * and sends the form through the interactor. On success it emits the resulting step; on failure it
 * logs the error, shows an error dialog and calls onError. If the model is cleared before a
 * success, the form is saved with its elapsed time as an unfinished registration.
 */
package com.solvonia.ke.microloans.start.register.vm

import auth.flow.FragmentStep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import logging.ErrorLogger
import io.reactivex.processors.PublishProcessor
import app.progress.RxUtils
import app.settings.SettingsManager
import timing.TimeMeasurer

class RegisterViewModelImp(
    private val rxUtils: RxUtils,
    private val registerInteractor: RegisterInteractor,
    private val modelViewModel: PrepareRegisterViewModel,
    private val unfinishedRegistrationInteractor: UnfinishedRegistrationInteractor,
    private val timeMeasurer: TimeMeasurer,
    private val dataProvidingViewModel: RegisterDataProviderVM,
    private val settingsManager: SettingsManager
) : BaseViewModel(), RegisterViewModel {
    /**
     * Set only on a successful register, and it decides whether onCleared saves an unfinished
     * registration.
     */
    private var completed = false

    init {
        timeMeasurer.start()
        settingsManager.initialize()
    }

    /**
     * A PublishProcessor does not replay, so a step emitted while nothing is subscribed is lost.
     */
    private val registerSuccessPro = PublishProcessor.create<FragmentStep>()
    override val registerSuccess: Flowable<FragmentStep> = registerSuccessPro

    override fun onCleared() {
        super.onCleared()
        if (!completed) {
            val time = timeMeasurer.elapsedTime()
            val registerModelDto = modelViewModel.provideSimpleRegisterDto()
            registerModelDto.time = time
            unfinishedRegistrationInteractor.saveUnfinishedRegistration(registerModelDto)
        }
        registerSuccessPro.onComplete()
    }


    override fun register(onError: () -> Unit) {
        val time = timeMeasurer.elapsedTime()
        val registerModelDto = modelViewModel.provideSimpleRegisterDto()
        showLoadingOnUiProcessor.onNext(true)
        // The time is written onto the shared form object itself, so the prepare view model sees
        // it as well.
        registerModelDto.time = time
        compositeDisposable.add(
            registerInteractor.register(registerModelDto)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    completed = true
                    showLoadingOnUiProcessor.onNext(false)
                    registerSuccessPro.onNext(it)
                }, {
                    ErrorLogger.log(it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                    // onError runs after loading is hidden and the error is published, so the
                    // caller can react to a UI state that is already settled.
                    onError()
                })
        )
    }
}
