package app.telnonix

import app.loan.repay.LoanAmountViewModel
import app.loan.repay.RepayArgs
import app.loan.repay.RepayInteractor
import app.loan.repay.RepayInteractorImpl
import app.loan.repay.RepayViewModel
import app.network.api.RepayLoanApi
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private val module: Module = module {

    viewModel {
        LoanAmountViewModel(get(), get())
    }

    // Retrofit.create builds a new RepayLoanApi implementation each time this factory resolves.
    factory<RepayInteractor> {
        val repayLoanApi = get<Retrofit>().create(RepayLoanApi::class.java)
        RepayInteractorImpl(repayLoanApi)
    }

    // RepayArgs must be supplied as an injection parameter; resolving without it fails.
    viewModel { (repayArgs: RepayArgs) ->
        RepayViewModel(repayArgs, get(), get())
    }
}
/**
 * Same top-level name as in app.installments; callers pick a module by package.
 */
fun getModule() = module
