/*
 * Declares a Koin module that wires a referral share source and four view models from definitions
 * registered elsewhere, such as Application, Retrofit, SettingsManager, LoanState and
 * CreditLimitContract. Each get call resolves only when its object is created, so a missing
 * definition fails at first request rather than at startup. getAppModule exposes the private
 * module so other code can load it.
 */
package app.di2

import android.app.Application
import app.credit.CreditLimitContract
import app.loan2.AccountViewModel
import app.loan2.LoanState
import app.main.MainViewModel
import app.network.api.ReferralApi
import app.profile.ReferralShareProvider
import app.profile.ReferralShareSource
import app.progress.RxUtils
import app.progress2.ProgressViewModel
import app.settings.SettingsFlows
import app.settings.SettingsManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import rewards.BonusRepayViewModel
import rewards.ReferralViewModel

private val appModule = module {
  // factory builds a new provider for every injection; MainViewModel receives it through the
  // ReferralShareSource type.
  factory<ReferralShareSource> {
    ReferralShareProvider(get<Application>(), get<AccountViewModel>(), get<RxUtils>(), get<SettingsManager>())
  }
  viewModel {
    MainViewModel(get<ReferralShareSource>(), get<SettingsManager>(), get<RxUtils>())
  }
  viewModel { ProgressViewModel(get<SettingsManager>()) }
  viewModel {
    // Retrofit.create builds a fresh ReferralApi proxy each time this view model is created, and
    // the same holds for ReferralViewModel below.
    val api = get<Retrofit>().create(ReferralApi::class.java)
    val accountViewModel = get<LoanState>()
    val creditLimitContract = get<CreditLimitContract>()
    BonusRepayViewModel(api, creditLimitContract, accountViewModel)
  }
  viewModel {
    val api = get<Retrofit>().create(ReferralApi::class.java)
    val settingsFlows = get<SettingsFlows>()
    ReferralViewModel(api, settingsFlows)
  }
}

fun getAppModule() = appModule
