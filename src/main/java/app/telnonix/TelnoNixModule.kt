/*
 * Registers with Koin the repay and top-up screens' view models and the interactors behind them.
 * The network interactors get their API by calling create on the injected Retrofit instance.
 * Because they are factories, each resolution builds a new interactor and a new API proxy. View
 * models declared with viewModel are tied to their owner's lifecycle.
 */
package app.telnonix

import app.loan.repay.LoanAmountViewModel
import app.loan.repay.LoanProvider
import app.loan.repay.RepayInteractor
import app.loan.repay.RepayInteractorImpl
import app.loan.repay.RepayViewModel
import app.network.api.RepayLoanApi
import app.network.api.TopUpLoanApi
import app.network.api.TopUpOfferApi
import app.topup2.GetTopUpOfferInteractor
import app.topup2.GetTopUpOfferInteractorImpl
import app.topup2.ProvideTopUpInteractor
import app.topup2.ProvideTopUpInteractorImpl
import app.topup2.TopUpInteractor
import app.topup2.TopUpInteractorImpl
import app.topup2.TopUpViewModel
import loan.details.ActiveLoanResponseMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val module: Module = module {

    viewModel {
        LoanAmountViewModel(get(), get())
    }

    factory<RepayInteractor> {
        val repayLoanApi = get<Retrofit>().create(RepayLoanApi::class.java)
        RepayInteractorImpl(repayLoanApi)
    }

    // The LoanProvider (the screen's LoanAmountViewModel) must be supplied as an injection parameter; resolving without it fails.
    viewModel { (loanProvider: LoanProvider) ->
        RepayViewModel(loanProvider, get(), get())
    }

    // The top-up dialog's view model and its interactors over GET top-up-offer and POST top-up-loan.
    factory<ProvideTopUpInteractor> { ProvideTopUpInteractorImpl(get()) }
    factory<GetTopUpOfferInteractor> { GetTopUpOfferInteractorImpl(get<Retrofit>().create(TopUpOfferApi::class.java)) }
    factory<TopUpInteractor> {
        // ActiveLoanResponseMapper is resolved by type, so a definition for it must exist in
        // another loaded module or resolution fails.
        TopUpInteractorImpl(get<Retrofit>().create(TopUpLoanApi::class.java), get(), get<ActiveLoanResponseMapper>())
    }
    // Its five dependencies are resolved by type, for example the interactors defined above.
    viewModel { TopUpViewModel(get(), get(), get(), get(), get()) }
}
fun getModule() = module
