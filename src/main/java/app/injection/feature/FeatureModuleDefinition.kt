/*
 * Registers feature factories in the given Koin module. RateAppDialogLauncher is bound to
 * RateAppDialogLauncherImpl. LoanDetailsViewModel is built from a resolved LoanViewModel and
 * RxUtils, plus a new ActiveLoanDetailsMapper over the resolved DateFormatProvider on each
 * resolution.
 */
package app.injection.feature

import app.format.DateFormatProvider
import app.loan2.LoanViewModel
import app.progress.RxUtils
import app.ratedialog.RateAppDialogLauncher
import app.ratedialog.RateAppDialogLauncherImpl
import loan.details.ActiveLoanDetailsMapper
import loan.details.LoanDetailsViewModel
import org.koin.core.module.Module

internal object FeatureModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            factory<RateAppDialogLauncher> { RateAppDialogLauncherImpl() }
            factory {
                LoanDetailsViewModel(get<LoanViewModel>(), get<RxUtils>(), ActiveLoanDetailsMapper(get<DateFormatProvider>()))
            }
        }
    }
}
