package app.installments

import app.format.DateFormatProvider
import app.loan2.LoanViewModel
import loan.details.ActiveLoanDetailsMapper
import loan.installments.ActiveLoanMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val module: Module = module {

    // This is a factory, so each injection gets a new renderer holding the context from
    // androidContext().
    factory<InstallmentRowCallbacks> {
        DetailsTextRenderer(androidContext())
    }

    // The active-loan screen's two sources: the loan's details (also in app.injection.feature's
    // module, not built yet) and its installments.
    factory { loan.details.LoanDetailsViewModel(get<LoanViewModel>(), get(), ActiveLoanDetailsMapper(get<DateFormatProvider>())) }
    viewModel { loan.installments.LoanDetailsViewModel(get(), ActiveLoanMapper(get<DateFormatProvider>()), get()) }

}
/**
 * Same top-level name as in app.telnonix; callers pick a module by package.
 */
fun getModule() = module
