/*
 * Registers a Koin module that builds LoanInfoViewModel from two injected dependencies.
 */
package di

import app.loan.LoanInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    viewModel { LoanInfoViewModel(get(), get()) }
}
