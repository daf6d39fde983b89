/*
 * Repays a loan with a bonus, or collects a bonus, through the referral API, then reloads loan
 * data and signals the screen through one-shot Unit events. Each request runs on the io scheduler
 * and its result is handled on the main thread. A failure logs and fires repayEvent, a success
 * fires bonusEvent, and refreshEvent fires in both cases. After a success, loan data from
 * LoanState is reloaded, but the events are set at once without waiting for that reload to finish.
 * Every subscription goes into one CompositeDisposable.
 */
package rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.credit.CreditLimitContract
import app.loan2.LoanState
import app.network.api.ReferralApi
import com.solvonia.ke.microloans.network.jsons.AmountRequest
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class BonusRepayViewModel(
    private val service: ReferralApi,
    private val creditLimitManager: CreditLimitContract,
    private val userLoanProvider: LoanState
) : ViewModel() {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val repayEvent = OwnerAwareLiveData<Unit>()
    val repayLiveData: LiveData<Unit> = repayEvent

    private val bonusEvent = OwnerAwareLiveData<Unit>()
    val bonusLiveData: LiveData<Unit> = bonusEvent

    private val refreshEvent = OwnerAwareLiveData<Unit>()
    val refreshLiveData: LiveData<Unit> = refreshEvent

    /**
     * Returns LoanState's stream as is; callers see the reloads triggered below through it.
     */
    fun getLoanHistory() = userLoanProvider.observeLoan()

    private fun reloadData() {
        // Raises the shared credit-limit progress flag before the reload starts; only
        // repayLoanWithBonus goes through this method.
        creditLimitManager.inProgress.postValue(true)
        userLoanProvider.reloadData()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy(onError = LoanHistoryErrorHandler, onComplete = ReloadLogger)
            .addTo(disposables)
    }

    fun repayLoanWithBonus(amount: Int) {
        service.repayBonus(AmountRequest(amount))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                timber.log.Timber.e(it)
                repayEvent.setUnitValue()
                refreshEvent.setUnitValue()
            }) {
                reloadData()
                bonusEvent.setUnitValue()
                refreshEvent.setUnitValue()
            }.addTo(disposables)
    }

    fun collectBonus(amount: Int) {
        service.collectBonus(AmountRequest(amount))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                timber.log.Timber.e(it)
                repayEvent.setUnitValue()
                refreshEvent.setUnitValue()
            }) {
                // Reloads inline rather than through reloadData, so collecting a bonus does not
                // raise the credit-limit progress flag.
                userLoanProvider.reloadData()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeBy(onError = LoanHistoryErrorHandler, onComplete = ReloadLogger)
                    .addTo(disposables)
                bonusEvent.setUnitValue()
                refreshEvent.setUnitValue()
            }.addTo(disposables)
    }

    private object LoanHistoryErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            timber.log.Timber.e(e)
        }
    }

    private object ReloadLogger : () -> Unit {
        override fun invoke() {
            timber.log.Timber.i("Loan data reloaded")
        }
    }
}
