/*
 * Polls the pending-registration endpoint until it reports success, then builds a FragmentStep
 * from the response and publishes it once through a SingleSubject. A failure in any pass ends
 * polling and errors the subject instead.
 */
package com.solvonia.ke.microloans.start.pending_register.vm

import app.network.api.RegistrationApi
import app.progress.RxUtils
import app.progress.ScheduledSource
import auth.flow.AuthResultHandler
import auth.flow.FragmentStep
import com.solvonia.ke.microloans.network.jsons.PendingRegisterResponse
import com.solvonia.ke.microloans.network.jsons.RegisterResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject
import origin.OriginManager

class PendingRegistrationCheckerImp(private val api: RegistrationApi,
                                    private val rxUtils: RxUtils,
                                    private val delayedResponse: ScheduledSource<PendingRegisterResponse>,
                                    private val factory: AuthResultHandler,
                                    private val originManager: OriginManager
) : PendingRegistrationChecker {

    /**
     * Written after every response: true keeps the repeat loop going, false stops it.
     */
    private var registerInProgress = false
    private val compositeDisposable= CompositeDisposable()
    private val singleSubject=SingleSubject.create<FragmentStep>()


    /**
     * clear() rather than dispose() leaves the container usable for a later check().
     */
    override fun clear() {
        compositeDisposable.clear()
    }

    override fun authorizeStrategy(): Single<FragmentStep> {
        return singleSubject
    }

    override fun check() {
        val registrationResponse = api.getPendingRegistration()
                .subscribeOn(rxUtils.subscribeScheduler)
                .doOnSuccess {
                    // Example: a response with isSuccess false sets this to true, so repeatUntil
                    // issues a new request; isSuccess true sets it false and ends the loop after
                    // this pass.
                    registerInProgress = !it.isSuccess
                    if (it.isSuccess) {
                        val registerResponse = RegisterResponse(it)
                        originManager.reset()
                        singleSubject.onSuccess(factory.register(registerResponse, registerResponse.profile))
                    }
                }
        val repeatableRequest = registrationResponse
                .flatMap {
                    delayedResponse.createSingle(it, rxUtils.subscribeScheduler)
                }
                .repeatUntil { !registerInProgress }
        compositeDisposable.add(repeatableRequest.subscribe({

        },{
            singleSubject.onError(it)
        }))
    }
}
