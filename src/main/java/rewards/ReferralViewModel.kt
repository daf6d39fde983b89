/*
 * Loads referral details paired with the MGM settings from the surveys settings flow and publishes
 * both through LiveData. Every emitted settings value starts its own referral request. Only when
 * that request succeeds are the settings and the response posted together. Outer and nested
 * subscriptions share one CompositeDisposable, so onCleared stops both.
 */
package rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.network.api.ReferralApi
import app.settings.SettingsFlows
import com.solvonia.ke.microloans.network.jsons.MgmSettings
import com.solvonia.ke.microloans.network.jsons.ReferralResponse

class ReferralViewModel(
    private val service: ReferralApi,
    private val settings: SettingsFlows
) : ViewModel() {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    val referralData = MutableLiveData<ReferralResponse>()
    val mgmSettingsData = MutableLiveData<MgmSettings>()

    fun loadReferralData() {
        // The outer chain has no observeOn, so the mapping runs on io. An error from the settings
        // flow passes both doOnError steps, is logged by each, and then ends in the empty error
        // handler of subscribe.
        disposables.add(settings.getSurveys().map { it.settings.mgmSettings }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnError(ReferralLoadErrorHandler)
            // Each settings value starts a referral request tracked by the same disposables.
            .map { settings ->
                disposables.add(this.service.getReferralDetails()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        // Settings are posted only alongside a successful response, so within this
                        // class mgmSettingsData never updates without referralData.
                        mgmSettingsData.postValue(settings)
                        referralData.postValue(it)
                    }, ReferralSettingsErrorHandler))
            }.doOnError(ReferralRefreshErrorHandler)
            .subscribe({ }, { }))
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private object ReferralLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            timber.log.Timber.e(e)
        }
    }

    private object ReferralSettingsErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            timber.log.Timber.e(e)
        }
    }

    private object ReferralRefreshErrorHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            timber.log.Timber.e(e)
        }
    }
}
