package app.di7

import androidx.fragment.app.Fragment
import app.credit.CreditLimitContract
import app.credit.CreditLimitRepository
import app.credit.CreditLimitViewModel
import app.credit.TelnoNixApiModel
import app.credit.TelnoNixModel
import app.credit.TelnoNixViewModel
import app.iovation.IovationManager
import app.loan2.LoanDataSource
import app.loanprocess.AskForLoanDialogNavigator
import app.loanprocess.LoanListViewModel
import app.loanprocess.LoanRequestBuilder
import app.loans.LoansInteractor
import app.network.api.CreditLimitApi
import app.network.api.TelnoNixApi
import app.origin.OriginManager
import app.progress.RxUtils
import app.settings.SettingsManager
import org.koin.dsl.module
import polling.CreditLimitDelay
import retrofit2.Retrofit

/**
 * Scopes differ: each factory entry builds a fresh object per lookup, while single entries are
 * shared. The three view models therefore share one CreditLimitContract.
 */
val loansModule = module(createdAtStart = false) {
    factory { CreditLimitDelay(10L) }
    // A new TelnoNixApi service is created from the shared Retrofit on every lookup.
    factory<TelnoNixModel> {
        val builder = get<Retrofit>()
        val service = builder.create(TelnoNixApi::class.java)
        TelnoNixApiModel(service, get<OriginManager>())
    }
    // CreditLimitDelay is a factory, but it is resolved only once here, because the repository is
    // a single.
    single<CreditLimitContract> {
        val service = get<Retrofit>().create(CreditLimitApi::class.java)
        CreditLimitRepository(
            service,
            get<CreditLimitDelay>(),
            get<RxUtils>(),
            get<OriginManager>(),
            get<IovationManager>()
        )
    }
    // The fragment passed as the first parameter acts as the dialog navigator
    factory<AskForLoanDialogNavigator> { (fragment: Fragment) -> fragment as AskForLoanDialogNavigator }
    // This builder is shared by every LoanListViewModel, so any state it keeps carries over
    // between them.
    single { LoanRequestBuilder() }
    // This resolves its own new TelnoNixViewModel. It is not the instance a fragment gets
    // separately.
    factory {
        LoanListViewModel(
            get<TelnoNixViewModel>(),
            get<LoansInteractor>(),
            get<CreditLimitContract>(),
            get<SettingsManager>(),
            get<LoanRequestBuilder>()
        )
    }
    factory {
        CreditLimitViewModel(
            get<CreditLimitContract>(),
            get<LoanDataSource>(),
            get<RxUtils>()
        )
    }
    factory {
        TelnoNixViewModel(
            get<CreditLimitContract>(),
            get<TelnoNixModel>(),
            get<RxUtils>()
        )
    }
}
