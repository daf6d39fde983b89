/*
 * Backs the loan calculator screen: on creation it loads calculator options into a credit-limit
 * stream, and on each request it fetches offers and publishes the first one. Both results go out
 * through BehaviorProcessors, so a view that subscribes late still gets the latest value. Loading
 * state and errors flow through processors inherited from BaseViewModel. onCleared completes both
 * streams and stops any pending offer request.
 */
package com.solvonia.ke.microloans.start.calculator.vm

import com.solvonia.core.utils_android.mvvm.BaseViewModel
import app.credit.CreditLimitView
import app.credit.TelnoNixModel
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.Flowable
import app.loan.model.LoanDetailsDto
import app.dto.AskForOffersDto
import app.dto.AskCreditLimitDto
import app.dto.CreditLimitSet
import app.settings.SettingsManager
import io.reactivex.processors.BehaviorProcessor
import app.progress.RxUtils

class BasicCalculatorLoanLoansViewModel(
    private val calculatorOptionProvider: SettingsManager,
    private val loansOfferModel: TelnoNixModel,
    private val rxUtils: RxUtils
) : BaseViewModel(),
    CreditLimitView {

    /**
     * Kept apart from compositeDisposable so that a new request can cancel just the previous one.
     */
    private var offerDisposable: Disposable? = null

    private val creditProvider = BehaviorProcessor.create<CreditLimitSet>()
    private val offersProcessor = BehaviorProcessor.create<LoanDetailsDto>()

    init {
        compositeDisposable.add(
            calculatorOptionProvider.getCalculatorOptions().subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    creditProvider.onNext(CreditLimitSet(AskCreditLimitDto(it)))
                }, {
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                })
        )
    }

    override fun creditInfoValues(): Flowable<CreditLimitSet> {
        return creditProvider
    }

    fun showNoOffersScreen(): Completable = Completable.complete()

    override fun askForLoans(dto: AskForOffersDto) {
        showLoadingOnUiProcessor.onNext(true)
        // Cancels an earlier request so that a slow, stale reply cannot overwrite newer offers.
        offerDisposable?.dispose()
        offerDisposable = loansOfferModel.provideLoansOffer(dto)
            .subscribeOn(rxUtils.subscribeScheduler)
            .observeOn(rxUtils.observScheduler)
            .subscribe({
                showLoadingOnUiProcessor.onNext(false)
                // An empty list leaves the last published offer in place and only hides the
                // spinner.
                if (it.isNotEmpty()) {
                    offersProcessor.onNext(it[0])
                }
            }, {
                showLoadingOnUiProcessor.onNext(false)
                errorProcessor.onNext(rxUtils.errorDialogFor(it))
            })
    }

    override fun provideListOfLoans(): Flowable<LoanDetailsDto> {
        return offersProcessor
    }

    override fun onCleared() {
        super.onCleared()
        creditProvider.onComplete()
        offersProcessor.onComplete()
        // Ends any pending request as well, since it is not part of compositeDisposable.
        offerDisposable?.dispose()
    }
}
