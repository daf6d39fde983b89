/*
 * Drives the credit screen: credit limits from CreditLimitSource are fed into creditInfoSubject,
 * and each one read through creditInfoValues pulls the stored limit and term back into range and
 * asks for loans with them. askForLoans fetches offers off the UI scheduler and publishes the
 * first offer on loansOffersSubject. Loading state and errors go out through the processors
 * inherited from BaseViewModel.
 */
package app.credit

import app.dto.AskCreditLimitDto
import app.dto.AskForOffersDto
import app.dto.CreditLimitSet
import app.loan.model.LoanDetailsDto
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.subjects.CompletableSubject

class TelnoNixViewModel(
    private val creditLimitProvider: CreditLimitSource,
    private val loansOfferModel: TelnoNixModel,
    private val rxUtils: RxUtils
) : BaseViewModel(), CreditLimitView {

    private var loansDisposable: Disposable? = null
    /**
     * Replays the latest offer to each new subscriber of provideListOfLoans; only the first offer
     * of each response is ever pushed here.
     */
    private val loansOffersSubject = BehaviorProcessor.create<LoanDetailsDto>()
    private val creditInfoSubject = BehaviorProcessor.create<AskCreditLimitDto>()
    private val noLoansSignal = CompletableSubject.create()
    private var lastDto: AskForOffersDto? = null
    /**
     * Zero means no limit or term has been chosen yet, so creditInfoValues replaces it with the
     * value from the credit info.
     */
    private var lastLimit = 0
    private var lastTerm = 0

    init {
        compositeDisposable.add(
            creditLimitProvider.limitStream
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe(
                    {
                        creditInfoSubject.onNext(it)
                    },
                    {
                        errorProcessor.onNext(rxUtils.errorDialogFor(it))
                    }
                )
        )
    }

    override fun askForLoans(dto: AskForOffersDto) {
        lastLimit = dto.principle
        lastTerm = dto.term
        // Disposing first means only the latest request can publish, even when the new dto is
        // skipped as a repeat.
        loansDisposable?.dispose()
        // lastDto is set only after a non-empty success, so a repeat of a failed or empty request
        // is fetched again, while a repeat of a successful one sends no request.
        if (!dto.equals(lastDto)) {
            showLoadingOnUiProcessor.onNext(true)
            loansDisposable = loansOfferModel
                .provideLoansOffer(dto)
                .subscribeOn(rxUtils.subscribeScheduler)
                .observeOn(rxUtils.observScheduler)
                .subscribe({
                    showLoadingOnUiProcessor.onNext(false)
                    if (it.isNotEmpty()) {
                        loansOffersSubject.onNext(it[0])
                        lastDto = dto
                    } else noLoansSignal.onComplete()
                }, {
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                })
        } else {
            // A request cancelled above no longer turns the loading off itself.
            showLoadingOnUiProcessor.onNext(false)
        }
    }

    override fun creditInfoValues(): Flowable<CreditLimitSet> {
        return creditInfoSubject.doOnNext { c ->
            // Keep the stored limit and term within what the new credit info allows
            if (lastLimit == 0 || lastLimit > c.creditLimit) lastLimit = c.creditLimit
            // E.g. with min 3, max 24 and default 12, a stored term of 30 becomes 12, and a stored
            // limit of 5000 under a 3000 limit becomes 3000.
            if (lastTerm == 0 || lastTerm > c.term.max || lastTerm < c.term.min) lastTerm = c.term.defaultValue
            // Runs for every subscriber of the returned Flowable, so two subscribers mean two
            // askForLoans calls per credit info value.
            askForLoans(AskForOffersDto(lastLimit, lastTerm))
        }.map { c -> CreditLimitSet(c, lastLimit, lastTerm) }
    }

    override fun onCleared() {
        super.onCleared()
        loansDisposable?.dispose()
        // Completing the processors ends the streams handed out by provideListOfLoans and
        // creditInfoValues.
        loansOffersSubject.onComplete()
        creditInfoSubject.onComplete()
    }

    override fun provideListOfLoans(): Flowable<LoanDetailsDto> = loansOffersSubject
}
