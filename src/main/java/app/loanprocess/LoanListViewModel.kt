/*
 * Drives a loan list screen: credit-limit info and the loan list load on the io scheduler and are
 * published through LiveData on the main thread. A successful loan-list load stores its product in
 * the shared LoanRequestBuilder, which later calls read back. So loadLoanList must succeed before
 * fetchActiveLoanDetails does anything. Loan requests go through the same builder once term and
 * amount are set. All Rx subscriptions live in one CompositeDisposable that is cleared in
 * onCleared.
 */
package app.loanprocess

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.credit.CreditLimitContract
import app.credit.TelnoNixViewModel
import app.dto.CreditLimitSet
import app.errors.ErrorWrapper
import app.loan.model.LoanDetailsDto
import app.offer.AcceptOfferViewModel
import app.settings.SettingsManager
import lifecycle.OwnerAwareLiveData
import optional.Optional
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LoanListViewModel(
    private val loadLoansVM: TelnoNixViewModel,
    private val getLoanViewModel: AcceptOfferViewModel,
    private val askCreditLimitVM: CreditLimitContract,
    private val settingsManager: SettingsManager,
    private val loanHelper: LoanRequestBuilder
) : ViewModel() {
    private val loanListData = MutableLiveData<LoanDetailsDto>()
    val loanList: LiveData<LoanDetailsDto> = loanListData

    private val resultEvent = OwnerAwareLiveData<Optional<ErrorWrapper>>()
    val result: LiveData<Optional<ErrorWrapper>> = resultEvent

    private val reloadEvent = OwnerAwareLiveData<Unit>()
    val reloadLiveData: LiveData<Unit> = reloadEvent
    /**
     * Same source as reloadLiveData, so each successful offer submission reaches observers of
     * both.
     */
    val dismissEvent: LiveData<Unit> = reloadEvent

    private val creditInfoData = MutableLiveData<CreditLimitSet>()
    val creditInfo: LiveData<CreditLimitSet> = creditInfoData

    /**
     * Shares the credit-limit contract's inProgress object, so whatever that contract writes shows
     * up here.
     */
    val creditLimitAvailable = askCreditLimitVM.inProgress

    private val disposables = CompositeDisposable()

    fun fetchActiveLoanDetails() {
        // Does nothing until loadLoanList has stored a product. On success the reload event fires;
        // on failure the throwable is posted to result, wrapped in Optional.
        loanHelper.getProduct()?.let {
            getLoanViewModel.submitOffer(
                it,
                { reloadEvent.postValue(Unit) },
                { throwable -> resultEvent.postValue(Optional(throwable)) }
            )
        }
    }

    fun requestLoan(amount: Int, term: Int) {
        with(loanHelper) {
            setTerm(term)
            setAmount(amount)
        }
        // Term and amount are written into the builder first so that build() includes them.
        loadLoansVM.askForLoans(loanHelper.build())
    }

    fun loadCreditInfo() {
        loadLoansVM.creditInfoValues()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = CreditInfoErrorHandler) {
                creditInfoData.postValue(it)
            }.addTo(disposables)
    }

    fun loadLoanList() {
        loadLoansVM.provideListOfLoans()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = LoanListErrorHandler) {
                // The product is stored before the list is published, so fetchActiveLoanDetails
                // can use it once observers react.
                loanHelper.setProduct(it)
                loanListData.postValue(it)
            }.addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Like refresh, plus a settings reload; the two Rx loads are started but not awaited before
     * settings load.
     */
    fun refreshAll() {
        loadCreditInfo()
        loadLoanList()
        settingsManager.loadSettings()
    }

    fun refresh() {
        loadCreditInfo()
        loadLoanList()
    }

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
