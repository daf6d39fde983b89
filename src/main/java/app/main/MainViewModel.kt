package app.main

import android.app.Activity
import app.profile.ReferralShareSource
import app.progress.RxUtils
import app.settings.SettingsManager
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/**
 * The invite screen's view model: shares the referral link and tells the screen when the user may
 * go on to the loans.
 */
class MainViewModel(
    private val referralShareSource: ReferralShareSource,
    private val settingsManager: SettingsManager,
    private val rxUtils: RxUtils
) : BaseViewModel() {
    private val loansReadySubject = CompletableSubject.create()

    init {
        // The share reads the referral settings synchronously, so they are loaded up front.
        settingsManager.initialize()
    }

    /** Completes, on the main thread, once a share has ended. */
    fun loansReady(): Completable = loansReadySubject.observeOn(rxUtils.observScheduler)

    fun inviteFriends(activity: Activity?) {
        compositeDisposable.add(
            referralShareSource.share(activity)
                .subscribe({ loansReadySubject.onComplete() }, { loansReadySubject.onComplete() })
        )
    }
}
