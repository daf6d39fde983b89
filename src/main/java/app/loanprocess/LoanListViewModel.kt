package app.loanprocess

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.x
import app.credit.CreditLimitContract
import app.credit.TelnoNixViewModel
import app.dto.CreditLimitSet
import app.errors.ErrorWrapper
import app.loan.model.LoanDetailsDto
import app.offer.AcceptOfferViewModel
import app.settings.SettingsManager
import lifecycle.OwnerAwareLiveData
import optional.Optional
import vf.addTo
import vf.subscribeBy

class LoanListViewModel(
    private val loadLoansVM: TelnoNixViewModel,
    private val getLoanViewModel: AcceptOfferViewModel,
    private val askCreditLimitVM: CreditLimitContract,
    private val settingsManager: SettingsManager,
    private val loanHelper: LoanRequestBuilder
) : ViewModel() {
    private val loanListData = x<LoanDetailsDto>()
    val loanList: LiveData<LoanDetailsDto> = loanListData

    private val resultEvent = OwnerAwareLiveData<Optional<ErrorWrapper>>()
    val result: LiveData<Optional<ErrorWrapper>> = resultEvent

    private val reloadEvent = OwnerAwareLiveData<Unit>()
    val reloadLiveData: LiveData<Unit> = reloadEvent

    private val creditInfoData = x<CreditLimitSet>()
    val creditInfo: LiveData<CreditLimitSet> = creditInfoData

    val creditLimitAvailable = askCreditLimitVM.inProgress

    private val disposables = xe.a()

    /**
     * Does nothing until loadLoanList has stored a product in loanHelper. Success emits
     * reloadEvent; failure posts the throwable to result.
     */
    fun fetchActiveLoanDetails() {
        loanHelper.product?.let {
            getLoanViewModel.submitOffer(
                it,
                { reloadEvent.k(Unit) },
                { throwable -> resultEvent.k(Optional(throwable)) }
            )
        }
    }

    /**
     * Term and amount are written into the shared loanHelper before build(), so the request uses
     * them, and they stay set for later builds.
     */
    fun requestLoan(amount: Int, term: Int) {
        with(loanHelper) {
            this.term = term
            this.amount = amount
        }
        loadLoansVM.askForLoans(loanHelper.build())
    }

    fun loadCreditInfo() {
        loadLoansVM.creditInfoValues()
            .O(wf.a.c())
            .A(we.a.a())
            .subscribeBy(onError = CreditInfoErrorHandler) {
                creditInfoData.k(it)
            }.addTo(disposables)
    }

    fun loadLoanList() {
        loadLoansVM.provideListOfLoans()
            .O(wf.a.c())
            .A(we.a.a())
            .subscribeBy(onError = LoanListErrorHandler) {
                // Stored so fetchActiveLoanDetails can submit the latest loaded product.
                loanHelper.product = it
                loanListData.k(it)
            }.addTo(disposables)
    }

    override fun onCleared() {
        disposables.e()
        super.onCleared()
    }

    /**
     * Same as refresh, but also refreshes settings.
     */
    fun refreshAll() {
        loadCreditInfo()
        loadLoanList()
        settingsManager.refreshSettings()
    }

    fun refresh() {
        loadCreditInfo()
        loadLoanList()
    }

    /**
     * Errors are only printed, so creditInfo keeps its previous value and no error is posted to
     * result.
     */
    private object CreditInfoErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
        }
    }

    private object LoanListErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
        }
    }
}
