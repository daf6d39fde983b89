/*
 * Drives the top-up screen by exposing the loan due date, the current top-up slider state and
 * loading or error signals, and by running the top-up itself. On creation it subscribes to the
 * shared loan state for due dates and to ProvideTopUpInteractor for the slider state, which is
 * held in a BehaviorProcessor as the latest value. loadTopUpOffer merges a fetched offer into that
 * same processor, and topUp signals success by completing completionSubject.
 */
package app.topup2

import app.dto.TopUpAvailable
import app.dto.TopUpDto
import app.loan.model.TopUpEligibilityDto
import app.loan.model.TopUpOfferDto
import app.loan2.LoanViewModel
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.CompletableSubject
import java.util.Date
import logging.ErrorLogger

class TopUpViewModel(
    private val provideTopUpInteractor: ProvideTopUpInteractor,
    private val getTopUpOfferInteractor: GetTopUpOfferInteractor,
    private val topUpInteractor: TopUpInteractor,
    private val userLoanManager: LoanViewModel,
    private val rxUtils: RxUtils
) : BaseViewModel() {

    private var topUpDisposable: Disposable? = null

    /**
     * A PublishProcessor replays nothing, so subscribers receive only the due dates emitted after
     * they subscribe.
     */
    private val dateSubject = PublishProcessor.create<Date>()
    val dateObservable: Flowable<Date> = dateSubject

    private val completionSubject = CompletableSubject.create()

    private val creditLimitProcessor = BehaviorProcessor.create<TopUpAvailable>()
    /**
     * distinctUntilChanged drops any value equal to the one just before it, so an unchanged
     * re-emission does not reach the screen again.
     */
    val creditLimit
        get() = creditLimitProcessor.distinctUntilChanged()


    init {
        observeLoanDate()
        loadCreditLimit()
    }

    fun topUp(dto: TopUpDto) {
        showLoadingOnUiProcessor.onNext(true)
        compositeDisposable.add(
            topUpInteractor.topUp(dto)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                    {
                        showLoadingOnUiProcessor.onNext(false)
                        completionSubject.onComplete()
                    },
                    {
                        showLoadingOnUiProcessor.onNext(false)
                        errorProcessor.onNext(rxUtils.errorDialogFor(it))
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Completing here releases any observer still waiting on completionSubject.
        // topUpDisposable is disposed separately because it is not held in compositeDisposable.
        completionSubject.onComplete()
        topUpDisposable?.dispose()
    }

    fun loadTopUpOffer(dto: TopUpDto) {
        showLoadingOnUiProcessor.onNext(true)
        // Disposing any earlier offer request keeps at most one combineLatest subscription alive,
        // so two offers cannot both write into the processor.
        topUpDisposable?.dispose()
        // The combined result is pushed back into the credit limit processor, so the subscription ends after one result
        topUpDisposable = Flowable.combineLatest(
                getTopUpOfferInteractor.getTopUpOffer(dto),
                creditLimitProcessor,
                BiFunction<TopUpOfferDto, TopUpAvailable, TopUpAvailable>(::combineOfferAndLimit)
            )
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe(
                {
                    showLoadingOnUiProcessor.onNext(false)
                    creditLimitProcessor.onNext(it)
                    // Without this dispose, the onNext above would reach combineLatest as a new
                    // credit limit and produce another combined value over and over.
                    topUpDisposable?.dispose()
                },
                {
                    showLoadingOnUiProcessor.onNext(false)
                    this.errorProcessor.onNext(rxUtils.errorDialogFor(it))
                    topUpDisposable?.dispose()
                }
            )
    }

    /**
     * Keeps the existing slider and builds an eligibility from true, the offer and the previous
     * TopUpAvailable.
     */
    private fun combineOfferAndLimit(offer: TopUpOfferDto, creditLimit: TopUpAvailable): TopUpAvailable {
        return TopUpAvailable(
            creditLimit.creditLimit,
            TopUpEligibilityDto(
                true, offer, creditLimit
            )
        )
    }

    private fun observeLoanDate() {
        compositeDisposable.add(
            userLoanManager
                .observeLoan()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    dateSubject.onNext(it.dueDate)
                }, {
                    // Errors are only logged, and after an error the due date stream ends for this
                    // view model.
                    ErrorLogger.log(it)
                })
        )
    }

    private fun loadCreditLimit() {
        compositeDisposable.add(
            provideTopUpInteractor.getTopUpStatus()
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    // Each new status replaces the latest value, including any offer that
                    // loadTopUpOffer merged in earlier.
                    creditLimitProcessor.onNext(it)
                })
        )
    }

}
