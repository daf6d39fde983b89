/*
 * Holds the state of a promo-code screen: the confirmed code, the text being typed, the allowed
 * length range and an editing flag, each exposed as read-only LiveData, plus one-shot state
 * events. On creation it subscribes to the referral summary and the has-referrals flag and pushes
 * each result into a behavior processor. loadReferral fills the confirmed code and range.
 * onApplyClick first turns editing on, and on a second click checks the typed length before
 * calling changePromoCode. onEditClick either cancels editing and restores the confirmed code, or
 * emits ApplyPromoCode with the current text.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import com.solvonia.ke.microloans.start.start.privacypolicydialog.asLiveData
import app.dto.Referral
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import lifecycle.OwnerAwareLiveData
import app.loan2.AccountViewModel
import app.progress.RxUtils

class PromoCodeViewModel(
    private val userReferralManager: AccountViewModel,
    private val interactor: ReferralShareSource,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    /**
     * ApplyPromoCode carries the current text, Applied follows a successful change, and
     * InvalidRange carries the range that the typed length failed.
     */
    sealed class PromoCodeState {
        class ApplyPromoCode(val promoCode: String):PromoCodeState()
        object Applied : PromoCodeState()
        class InvalidRange(val range: IntRange):PromoCodeState()
    }

    /**
     * Kept apart from compositeDisposable so that each clearReferral call can cancel the previous
     * reload before starting a new one.
     */
    private var clearDisposable: Disposable? = null
    /**
     * Behavior processors replay their latest value, so a late subscriber to getReferralSubject
     * still receives the last summary.
     */
    private val referralSubject: BehaviorProcessor<Referral> = BehaviorProcessor.create()
    private val referralEnabledSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.create()

    /**
     * Last code confirmed by loadReferral or by a successful change, and empty until then; input
     * is reset to it on cancel or failure.
     */
    private var promoCode: String = ""
    private val promoCodeInput: MutableLiveData<String> = MutableLiveData()
    private val promoCodeRange: MutableLiveData<IntRange> = MutableLiveData()
    private val isEditing : MutableLiveData<Boolean> = MutableLiveData(false)

    private val stateEvents = OwnerAwareLiveData<PromoCodeState>()


    init {
        // Loading is shown before subscribing, and both the success and the error branch turn it
        // off again.
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(userReferralManager.observeReferralSummary()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    showLoadingOnUiProcessor.onNext(false)
                    referralSubject.onNext(it)
                }, {
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                }))

        compositeDisposable.add(userReferralManager.observeHasReferrals()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    referralEnabledSubject.onNext(it)
                }, {
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                }))
    }

    /**
     * Fallback while promoCodeRange has no value, such as before loadReferral succeeds; it accepts
     * only a length of 6.
     */
    private fun defaultPromoCodeRange() = IntRange(6, 6)

    /**
     * Example: with range 4..8, the input "ABC" has length 3 and gives false, and a null input
     * also gives false.
     */
    private fun isPromoCodeLengthValid():Boolean{
        val range = promoCodeRange.value ?: defaultPromoCodeRange()
        val length = promoCodeInput.value?.length
        return length!= null && range.contains(length)
    }

    /**
     * The length check reads promoCodeInput rather than the argument; onApplyClick passes that
     * same value.
     */
    private fun applyPromoCode(newReferralCode: String) {
        if (!isPromoCodeLengthValid()){
            val range = promoCodeRange.value ?: defaultPromoCodeRange()
            stateEvents.setValue(PromoCodeState.InvalidRange(range))
        } else {
            userReferralManager.changePromoCode(newReferralCode)
                    .subscribeOn(rxUtils.subscribeScheduler)
                    .observeOn(rxUtils.observScheduler)
                    .doOnSubscribe {
                        // Editing is switched off and loading is shown when the request starts;
                        // doFinally hides loading after success, error or disposal.
                        isEditing.setValue(false)
                        showLoadingOnUiProcessor.onNext(true)
                    }
                    .doFinally {
                        showLoadingOnUiProcessor.onNext(false)
                    }
                    .subscribeBy(
                {
                    // On failure the input reverts to the last confirmed code.
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                    promoCodeInput.value = promoCode
                },
                {
                    // The code returned by the server becomes both the visible input and the
                    // confirmed code.
                    promoCodeInput.value = it.code
                    promoCode = it.code
                    stateEvents.setValue(PromoCodeState.Applied)
                }).addTo(compositeDisposable)
        }
    }

    fun getState(): LiveData<PromoCodeState> = stateEvents.asLiveData()

    fun getEditing():LiveData<Boolean> = isEditing.asLiveData()

    fun loadReferral() {
        userReferralManager.getPromoCode()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribeBy(
            { errorProcessor.onNext(rxUtils.errorDialogFor(it)) },
            {
                // Sets input, confirmed code and allowed range together, then leaves edit mode.
                promoCodeInput.value = it.code
                promoCode = it.code
                promoCodeRange.value = it.codeRange
                isEditing.value = false
            }).addTo(compositeDisposable)
    }

    fun onApplyClick() {
        // Two-step action: the first click enters editing, and a click while editing submits the
        // input, or an empty string if there is none.
        if (isEditing.value == true)
            applyPromoCode(promoCodeInput.value ?: "")
        else
            isEditing.value = true
    }

    fun onEditClick() {
        // While editing this acts as cancel; otherwise it emits ApplyPromoCode with the current
        // text.
        if (isEditing.value == true){
            isEditing.value = false
            promoCodeInput.value = promoCode
        } else
            stateEvents.setValue(PromoCodeState.ApplyPromoCode(promoCodeInput.value ?: ""))
    }

    fun onPromoCodeChanged(newPromoCode: String) {
        promoCodeInput.value = newPromoCode
    }

    fun getPromoCodeInput(): LiveData<String> = promoCodeInput.asLiveData()

    fun getPromoCodeRange(): LiveData<IntRange> = promoCodeRange.asLiveData()

    fun clearReferral() {
        // Disposes any earlier reload so only the latest one runs; a successful result is ignored.
        clearDisposable?.dispose()
        clearDisposable = userReferralManager.reloadUserReferral()
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({
            }, {
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            })
    }

    fun getReferralSubject(): Flowable<Referral> = referralSubject

    override fun onCleared() {
        super.onCleared()
        // Completing the processors ends the streams of outside subscribers obtained through
        // getReferralSubject.
        referralSubject.onComplete()
        referralEnabledSubject.onComplete()
        clearDisposable?.dispose()
    }
}
