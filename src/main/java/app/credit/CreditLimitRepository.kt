/*
 * Polls the credit-limit API until the server finishes calculating, then publishes the result.
 * reload cancels any earlier poll, creates a fresh CompletableSubject and subscribes a chain. That
 * chain fetches anti-fraud data, requests the limit and repeats while the response reports
 * calculation in progress. The final limit goes through emitLimit, which either pushes it to
 * limitStream and completes creditLimitResult or fails it when it is below the minimum. inProgress
 * mirrors the server's flag for observers.
 */
package app.credit

import app.progress.RxUtils
import app.progress.ScheduledSource
import io.reactivex.processors.BehaviorProcessor
import app.antifraud.AntiFraudProvider
import origin.OriginManager
import app.network.api.CreditLimitApi
import app.dto.AskCreditLimitDto
import logging.ErrorLogger
import com.solvonia.ke.microloans.network.jsons.CreditLimit
import com.solvonia.ke.microloans.network.jsons.GetCreditLimit
import com.solvonia.core.exceptions.CreditLimitToLowExceptions
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.CompletableSubject

internal class CreditLimitRepository(
    private val creditLimitApi: CreditLimitApi,
    private val delayResposneProvider: ScheduledSource<CreditLimit>,
    private val rxUtils: RxUtils,
    private val originManager: OriginManager,
    private val antiFraudProvider: AntiFraudProvider
) : CreditLimitContract {

    override val limitStream: Flowable<AskCreditLimitDto> get() = limitResults

    override val inProgress = MutableLiveData(true)
    override fun reload() {
        // Disposing the previous chain stops an older poll loop from still writing
        // calculationInProgress or the new subject.
        subscriptions.clear()
        // Observers of the previous creditLimitResult are completed before a new subject replaces
        // it, so callers must read creditLimitResult again after each reload.
        resultSubject.onComplete()
        resultSubject = CompletableSubject.create()
        // Chain errors are logged and passed on to resultSubject if it has not yet terminated.
        subscriptions.add(
            antiFraudProvider
                .provideData()
                .flatMap { creditLimitApi.getCreditLimit(GetCreditLimit(it.value())) }
                .subscribeOn(rxUtils.subscribeScheduler)
                .doOnSuccess { creditLimit ->
                    inProgress.postValue(creditLimit.calculationInProgress)
                    // repeatUntil below reads this flag after each round. postValue is used
                    // because this callback may run off the main thread.
                    calculationInProgress = creditLimit.calculationInProgress
                    if (!calculationInProgress) {
                        emitLimit(creditLimit)
                    }
                }
                .flatMap {
                    delayResposneProvider.createSingle(
                        it, rxUtils.subscribeScheduler
                    )
                }
                // keep asking while the server is still calculating the limit
                .repeatUntil { !calculationInProgress }
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                    { },
                    {
                        ErrorLogger.e(it)
                        // emitLimit may already have terminated the subject, and this check avoids
                        // sending it a second terminal event.
                        if (!resultSubject.hasComplete() && !resultSubject.hasThrowable()) resultSubject.onError(it)
                    }
                )
        )
    }

    override val creditLimitResult: Completable get() = resultSubject

    private val subscriptions = CompositeDisposable()
    private var calculationInProgress = false

    private fun emitLimit(limit: CreditLimit) {

        // Example: a creditLimit of 500 with minAmount 1000 fails with CreditLimitToLowExceptions
        // and never reaches limitStream. A value of 1000 or more is emitted, together with a flag
        // telling whether originManager has an origin.
        if (limit.creditLimit < limit.calcOptions.minAmount) {
            resultSubject.onError(CreditLimitToLowExceptions())
        } else {
            limitResults.onNext(AskCreditLimitDto(limit, originManager.origin != null))
            resultSubject.onComplete()
        }
    }

    // Keeps the last limit: TelnoNixViewModel subscribes on another thread, maybe after a quick answer.
    private val limitResults = BehaviorProcessor.create<AskCreditLimitDto>()
    private var resultSubject = CompletableSubject.create()
}
