/*
 * Sends a partly completed registration to the backend. It wraps the RegisterModelDto in a
 * Register request body and subscribes on the RxUtils subscribe scheduler, without waiting for a
 * result.
 */
package com.solvonia.ke.microloans.start.register.vm

import app.progress.RxUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvonia.ke.microloans.network.jsons.Register
import app.network.api.UnfinishedRegisterApi
import app.dto.RegisterModelDto
import timber.log.Timber

class UnfinishedRegistrationInteractorImp(
    private val api: UnfinishedRegisterApi,
    private val rxUtils: RxUtils
) : UnfinishedRegistrationInteractor {

    /**
     * Returns at once and drops the Disposable, so callers get no result and cannot cancel the
     * request.
     */
    override fun saveUnfinishedRegistration(register: RegisterModelDto) {
        val registerBody = Register(register)
        // Fire-and-forget: a failure is only logged and reported
        api.registerUnfinished(registerBody)
            .subscribeOn(rxUtils.subscribeScheduler)
            .subscribe(
                {},
                {
                    // Logs the throwable at warning level, then reports it to Crashlytics as a
                    // non-fatal exception.
                    Timber.w(it)

                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            )
    }
}
