/*
 * Registers a Koin view-model factory that builds LoanStatusViewModel from the LoanViewModel and
 * RxUtils instances Koin resolves.
 */
package di2

import app.loan.ui.LoanStatusViewModel
import app.loan2.LoanViewModel
import app.progress.RxUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    val module: Module = module {
        viewModel {
            LoanStatusViewModel(get<LoanViewModel>(), get<RxUtils>())
        }
    }
}
