package app.di7

import analytics.Analytics
import analytics.AnalyticsFacade
import androidx.fragment.app.Fragment
import app.credit.CreditLimitContract
import app.credit.CreditLimitRepository
import app.credit.CreditLimitViewModel
import app.credit.TelnoNixApiModel
import app.credit.TelnoNixModel
import app.credit.TelnoNixViewModel
import iovation.IovationManager
import app.loan2.LoanDataSource
import app.loanprocess.LoanProcessStep
import app.loanprocess.LoanListViewModel
import app.loan2.LoanResponseMapper
import app.loan2.LoanViewModel
import app.loanprocess.LoanRequestBuilder
import app.network.api.AcceptOfferApi
import app.offer.AcceptOfferInteractor
import app.offer.AcceptOfferRepository
import app.offer.AcceptOfferViewModel
import app.network.api.CreditLimitApi
import app.network.api.TelnoNixApi
import origin.OriginManager
import app.progress.RxUtils
import app.settings.SettingsManager
import loan.details.ActiveLoanResponseMapper
import org.koin.androidx.viewmodel.dsl.viewModel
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
    factory<LoanProcessStep> { (fragment: Fragment) -> fragment as LoanProcessStep }
    // This builder is shared by every LoanListViewModel, so any state it keeps carries over
    // between them.
    single { LoanRequestBuilder() }
    // This resolves its own new TelnoNixViewModel. It is not the instance a fragment gets
    // separately.
    viewModel {
        LoanListViewModel(
            get<TelnoNixViewModel>(),
            get<AcceptOfferViewModel>(),
            get<CreditLimitContract>(),
            get<SettingsManager>(),
            get<LoanRequestBuilder>()
        )
    }
    viewModel {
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
    // Accepting an offer: the view model LoanListViewModel submits through, its repository on
    // the accept-offer API, the analytics it records the acceptance with; and the device check
    // that the credit-limit request sends.
    factory<AcceptOfferInteractor> {
        AcceptOfferRepository(
            get<Retrofit>().create(AcceptOfferApi::class.java),
            get<LoanViewModel>(),
            get<LoanResponseMapper>(),
            get<ActiveLoanResponseMapper>()
        )
    }
    factory { AcceptOfferViewModel(get<AcceptOfferInteractor>(), get<RxUtils>(), get<Analytics>()) }
    // The accepted offer is logged through the app's analytics facade (Firebase Analytics).
    single<Analytics> { Analytics(get<AnalyticsFacade>()::logEvent) }
    single { IovationManager() }
}
