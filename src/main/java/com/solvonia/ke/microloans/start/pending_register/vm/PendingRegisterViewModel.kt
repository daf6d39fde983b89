/*
 * View model that starts the checker when created, relays its one outcome into one of two cached
 * subjects, and stops the checker's polling when cleared.
 */
package com.solvonia.ke.microloans.start.pending_register.vm

import app.permission.rationale.PermissionRationale
import app.progress.RxUtils
import auth.flow.FragmentStep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import timber.log.Timber

class PendingRegisterViewModel(private val checker: PendingRegistrationChecker,
                               private val rxUtils: RxUtils) : BaseViewModel(), PendingRegisterVM{


    /**
     * A SingleSubject keeps its one value, so a screen that subscribes after the result arrived,
     * such as after recreation, still receives it.
     */
    private val failedCompletable = SingleSubject.create<PermissionRationale>()

    private val strategySingle = SingleSubject.create<FragmentStep>()

    init {
        // Subscribed before check() starts polling; an error is logged, sent to Crashlytics and
        // turned into a PermissionRationale for the failure stream.
        val disposable = checker.authorizeStrategy()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    strategySingle.onSuccess(it)
                }, {
                    Timber.e(it)
                    FirebaseCrashlytics.getInstance().recordException(it)
                    failedCompletable.onSuccess(rxUtils.errorDialogFor(it))
                })
        compositeDisposable.add(
                disposable
        )
        checker.check()
    }

    override fun provideStrategyFlow(): Single<FragmentStep> {
        return strategySingle.observeOn(rxUtils.observScheduler)
    }

    override fun registrationFailed(): Single<PermissionRationale> {
        return failedCompletable.observeOn(rxUtils.observScheduler)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the checker disposes its polling loop, so no further request is made after the
        // screen is gone.
        checker.clear()
    }
}
