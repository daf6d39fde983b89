/*
 * Checks a typed phone number through an interactor and publishes whether the user may proceed.
 * updatePhone raises the loading flag, saves the number and starts a check, and the result comes
 * back through phoneStream. The result and the loading flag are combined so nothing is proceedable
 * while loading. In the start flow, the combined value is then remapped to choose a direction, and
 * the final value reaches the view through canBeProceed.
 */
package com.solvonia.ke.microloans.start.phone_checker

import androidx.lifecycle.LiveData
import app.phone.PhoneNumberManager
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.ke.microloans.network.jsons.PhoneNumber
import com.solvonia.ke.microloans.network.jsons.ProceedResult
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue
import timber.log.Timber

class PhoneCheckViewModel(
        private val phoneCheckInteractor: PhoneCheckInteractor,
        private val lastPhoneNumberManager: PhoneNumberManager,
        private val rxUtils: RxUtils,
        private val isStartFlow: Boolean
) : BaseViewModel(), PhoneCheckVM {
    /**
     * Holds the latest check result; it has no initial value, so the combined stream emits nothing
     * until the first check returns.
     */
    private val procedStream: BehaviorProcessor<ProceedResult> = BehaviorProcessor.create()
    private val loadingStream: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    private val _canBeProceed =
            BehaviorProcessor.create<ProceedResult>()

    var direction: Direction = Direction.ToLogin
        private set

    init {
        // Loading is cleared before the result is pushed, so combineLatest may briefly re-emit the
        // previous result with loading false before the new one arrives.
        phoneCheckInteractor.phoneStream()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribeBy(
                        onError = { errorProcessor.onNext(rxUtils.errorDialogFor(it)) },
                        onNext = {
                            loadingStream.onNext(false)
                            procedStream.onNext(it)
                        }
                )
                .addTo(compositeDisposable)

        // Example: a result (true, null, null) arriving while loading is true becomes (false,
        // null, null), and it turns proceedable once loading goes false.
        Flowable.combineLatest(procedStream, loadingStream, BiFunction<ProceedResult, Boolean, ProceedResult> { it, loading ->
            ProceedResult(
                    it.canBeProceed && !loading, // not proceedable while a check is loading
                    it.failReason,
                    it.errorCode
            )
        })
                .map {
                    if (isStartFlow) {
                        // This check runs after the loading gate, so a CONFLICT result becomes
                        // proceedable even while a new check is loading.
                        if (it.errorCode == AlreadyRegisteredCode || it.failReason == AlreadyRegistered) {
                            // direction is set before the result is emitted downstream, so it
                            // matches the route chosen for the latest mapped result.
                            direction = Direction.ToLogin
                            ProceedResult(true, null, null)
                        } else if (it.canBeProceed) {
                            // Any other proceedable result routes to registration; results that
                            // are not proceedable pass through unchanged with direction left as it
                            // was.
                            direction = Direction.ToRegistration
                            ProceedResult(true, null, null)
                        }
                        else
                            it
                    }
                    else
                        it
                }
                .distinctUntilChanged()
                .subscribeBy(
                        onError = Timber::e,
                        onNext = _canBeProceed::offer
                ).addTo(compositeDisposable)
    }

    private val _navigateBack = OwnerAwareLiveData<Unit>()
    val navigateBack: LiveData<Unit> = _navigateBack

    override fun canBeProceed(): Flowable<ProceedResult> = _canBeProceed

    override fun loading(): Flowable<Boolean> = loadingStream

    /**
     * Completing both processors ends the combined stream, and done is passed on to the
     * interactor.
     */
    override fun onCleared() {
        super.onCleared()
        procedStream.onComplete()
        loadingStream.onComplete()
        phoneCheckInteractor.done()
    }

    /**
     * Returns an empty string when no number has been saved.
     */
    override fun provideCurrentPhone(): String = lastPhoneNumberManager.phoneNumber.orEmpty()

    override fun toolbarBackButtonClicked() {
        _navigateBack.setUnitValue()
    }

    /**
     * Loading is raised first so proceeding is blocked before the check starts; the result arrives
     * later through phoneStream.
     */
    override fun updatePhone(phone: String) {
        loadingStream.onNext(true)
        lastPhoneNumberManager.setPhoneNumber(phone)
        phoneCheckInteractor.checkPhone(PhoneNumber(phone))
    }
}
