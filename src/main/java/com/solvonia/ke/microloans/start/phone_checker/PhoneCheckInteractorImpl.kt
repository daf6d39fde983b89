/*
 * Validates phone numbers one at a time. Each number passed to checkPhone goes into an internal
 * processor, and the subscription built in init either answers locally or calls the server, then
 * publishes a mapped ProceedResult on stream. Only the latest number counts, because each new one
 * cancels the call still in flight. Callers must subscribe to phoneStream before pushing numbers,
 * since a PublishProcessor does not replay past items.
 */
package com.solvonia.ke.microloans.start.phone_checker

import app.progress.RxUtils
import com.solvonia.ke.microloans.network.jsons.Error
import com.solvonia.ke.microloans.network.jsons.PhoneCheckResult
import com.solvonia.ke.microloans.network.jsons.PhoneNumber
import com.solvonia.ke.microloans.network.jsons.ProceedResult
import com.zenkafinance.microloans.R
import strings.StringProvider
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import mapping.Mapper

class PhoneCheckInteractorImpl(
    private val checkApi: CheckPhone,
    val mapper: Mapper<PhoneCheckResult, ProceedResult>,
    private val stringCreator: StringProvider,
    private val rxUtils: RxUtils,
    private val minLength: Int
) : PhoneCheckInteractor {
    val stream = PublishProcessor.create<ProceedResult>()
    private val phoneStream = PublishProcessor.create<PhoneNumber>()
    private val phoneDispose: Disposable

    private var callDisposable: Disposable?=null

    init {
        phoneDispose = phoneStream
            .subscribeOn(rxUtils.subscribeScheduler)
            .doOnNext {
                // Numbers that are too short are not sent to the server
                if (it.number.length < minLength) {
                    callDisposable?.dispose()
                    // Synchronized because server results arrive on another thread and onNext
                    // calls must not overlap. With minLength 9, an 8-digit number ends up here.
                    synchronized(stream) { stream.onNext(mapper.map(PhoneCheckResult(false, null))) }
                } else {
                    callDisposable?.dispose()
                    callDisposable = checkApi.checkPhone(it.number)
                        .subscribeOn(rxUtils.subscribeScheduler)
                        .onErrorReturn {
                            // Network failures become a result carrying an Error with a readable
                            // message, so stream never receives onError and stays usable.
                            PhoneCheckResult(
                                Error(
                                    "",
                                    stringCreator.getString(R.string.cant_communicate_with_remote_service),
                                    listOf()
                                )
                            )
                        }
                        .map { mapper.map(it) }
                        .subscribe { result -> synchronized(stream) { stream.onNext(result) } }
                }
            }
            .subscribe()
    }

    override fun checkPhone(phoneNumber: PhoneNumber) {
        phoneStream.onNext(phoneNumber)
    }

    /**
     * After onComplete the input processor ignores further numbers, so checkPhone has no effect
     * once done has run.
     */
    override fun done() {
        phoneStream.onComplete()
        phoneDispose.dispose()
        callDisposable?.dispose()
    }

    override fun phoneStream(): Flowable<ProceedResult> = stream
}
