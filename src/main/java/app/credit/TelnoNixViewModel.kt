package app.credit

import app.dto.AskCreditLimitDto
import app.dto.AskForOffersDto
import app.dto.CreditLimitSet
import app.loan.model.LoanDetailsDto
import app.progress.RxUtils
import com.solvonia.core.utils_android.mvvm.BaseViewModel
import disposables.Disposable
import io.reactivex.f
import processors.StateSubject
import subjects.CompletionSubject

class TelnoNixViewModel(
    private val creditLimitProvider: CreditLimitSource,
    private val loansOfferModel: TelnoNixModel,
    private val rxUtils: RxUtils
) : BaseViewModel(), TelnoNixProvider {

    private var loansDisposable: Disposable? = null
    private val loansOffersSubject = StateSubject.create<LoanDetailsDto>()
    private val creditInfoSubject = StateSubject.create<AskCreditLimitDto>()
    private val noLoansSignal = CompletionSubject.create()
    private var lastDto: AskForOffersDto? = null
    private var lastLimit = 0
    private var lastTerm = 0

    init {
        compositeDisposable.add(
            creditLimitProvider.limitStream
                .O(rxUtils.ioScheduler())
                .A(rxUtils.uiScheduler())
                .J(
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
        // Stored before the duplicate check, so later credit-info clamping starts from the latest
        // request even when it is not sent again.
        lastLimit = dto.principle
        lastTerm = dto.term
        loansDisposable?.dispose()
        if (!dto.equals(lastDto)) {
            showLoadingOnUiProcessor.onNext(true)
            loansDisposable = loansOfferModel
                .provideLoansOffer(dto)
                .A(rxUtils.ioScheduler())
                .t(rxUtils.uiScheduler())
                .y({
                    showLoadingOnUiProcessor.onNext(false)
                    // Only the first offer is published; an empty list completes the no-loans
                    // signal instead.
                    if (it.isNotEmpty()) {
                        loansOffersSubject.onNext(it[0])
                        // Recorded only after a non-empty result, so the same request is sent
                        // again after an empty result or an error.
                        lastDto = dto
                    } else noLoansSignal.onComplete()
                }, {
                    showLoadingOnUiProcessor.onNext(false)
                    errorProcessor.onNext(rxUtils.errorDialogFor(it))
                })
        }
    }

    override fun creditInfoValues(): f<CreditLimitSet> {
        // Each credit-info emission clamps the stored values and requests offers again before
        // being mapped. For example, a limit of 5000 against a creditLimit of 3000 becomes 3000;
        // zero counts as unset.
        return creditInfoSubject.o { c ->
            // Keep the stored limit and term within what the new credit info allows
            if (lastLimit == 0 || lastLimit > c.creditLimit) lastLimit = c.creditLimit
            if (lastTerm == 0 || lastTerm > c.term.max || lastTerm < c.term.min) lastTerm = c.term.defaultValue
            askForLoans(AskForOffersDto(lastLimit, lastTerm))
        }.y { c -> CreditLimitSet(c, lastLimit, lastTerm) }
    }

    override fun onCleared() {
        super.onCleared()
        loansDisposable?.dispose()
        loansOffersSubject.onComplete()
        creditInfoSubject.onComplete()
    }

    override fun provideListOfLoans(): f<LoanDetailsDto> = loansOffersSubject
}
