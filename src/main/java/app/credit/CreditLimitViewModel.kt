/*
 * Drives a credit-limit load for the screen and turns its outcome into UI signals. loadDict asks
 * CreditLimitManager to reload, then waits on its Completable. Success marks the limit as loaded,
 * and a too-low limit fires the navigation event. Any other error is logged, sent to Crashlytics
 * and shown as an error dialog. Separately, provideName streams user data as UserNameDto and
 * caches the latest value for getCreditLimitInfo.
 */
package app.credit

import logging.ErrorLogger
import app.progress.RxUtils
import app.loan2.LoanDataSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvonia.core.exceptions.CreditLimitToLowExceptions
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.subjects.CompletableSubject
import lifecycle.OwnerAwareLiveData
import lifecycle.setUnitValue

class CreditLimitViewModel(private val creditLimitManager: CreditLimitManager,
                           private val userDataProvider: LoanDataSource,
                           private val rxUtils: RxUtils
): BaseViewModel() {

    private var creditLimitLoaded = false
    private var creditLimitInfo: UserNameDto? = null

    private val completionSubject = CompletableSubject.create()
    private val destroySubject = CompletableSubject.create()
    private val navigationEvent: OwnerAwareLiveData<Unit> = OwnerAwareLiveData()
    val navigation: OwnerAwareLiveData<Unit> = navigationEvent

    fun loadDict() {
        // reload must come first because it replaces the subject that creditLimitResult returns;
        // subscribing before it would watch the previous load.
        creditLimitManager.reload()
        compositeDisposable.add(creditLimitManager.creditLimitResult
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                        {
                            completionSubject.onComplete()
                            creditLimitLoaded = true
                        },
                        {
                            ErrorLogger.e(it)
                            FirebaseCrashlytics.getInstance().recordException(it)

                            // A limit below the minimum does not produce an error dialog; instead
                            // it completes destroySubject and raises the navigation event.
                            when (it) {
                                is CreditLimitToLowExceptions -> {
                                    destroySubject.onComplete()
                                    navigationEvent.setUnitValue()
                                }
                                else -> errorProcessor.onNext(rxUtils.errorDialogFor(it))
                            }
                        }
                )
        )

    }

    fun getCreditLimitInfo() = creditLimitInfo


    fun provideName(): Flowable<UserNameDto> {
        return userDataProvider
                .observeData()
                .subscribeOn(rxUtils.subscribeScheduler)
                .map {
                    // This runs on the subscribe scheduler, so creditLimitInfo is written off the
                    // observer thread. It stays null until the first emission.
                    val userName = UserNameDto(it)
                    setCreditLimitInfo(userName)
                    userName
                }
                .observeOn(rxUtils.observScheduler)
    }

    fun setCreditLimitInfo(info: UserNameDto?) {
        creditLimitInfo = info
    }

    override fun onCleared() {
        super.onCleared()
        // Completing both subjects here is harmless if loadDict already completed one, because a
        // CompletableSubject ignores later terminal calls.
        completionSubject.onComplete()
        destroySubject.onComplete()
    }
}
